/*
 * Shows phone-code items in a RecyclerView and passes the tapped item's phoneCodeId to the
 * constructor callback. The diff callback pairs rows by phoneCodeId and rebinds a row only when
 * its item differs. Submitting each new filtered list therefore updates only rows that changed.
 * Every row inflates the same binding and receives its item through a numeric binding variable.
 */
package lt.selnenex.spark.features.evvivo.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ReferralInfoBinding
import app.binding3.SubmittableListAdapter
import app.phonecode3.PhoneCodeListItem

class PhoneCodesListAdapter(
    private val onPhoneCodeSelected: (Long) -> Unit
) : ListAdapter<PhoneCodeListItem, PhoneCodesListAdapter.PhoneCodeViewHolder>(COMPARATOR), SubmittableListAdapter<PhoneCodeListItem> {

    companion object {
        val COMPARATOR = object : DiffUtil.ItemCallback<PhoneCodeListItem>() {
            override fun areItemsTheSame(
                oldItem: PhoneCodeListItem,
                newItem: PhoneCodeListItem
            ): Boolean {
                return oldItem.phoneCodeId == newItem.phoneCodeId
            }

            override fun areContentsTheSame(
                oldItem: PhoneCodeListItem,
                newItem: PhoneCodeListItem
            ): Boolean {
                // Uses equals on the whole item, so an item with the same id but different content
                // is rebound.
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: PhoneCodeViewHolder, position: Int) {
        holder.bind(getItem(position), onPhoneCodeSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PhoneCodeViewHolder {
        val binding = ReferralInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhoneCodeViewHolder(binding)
    }

    inner class PhoneCodeViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PhoneCodeListItem, onPhoneCodeSelected: (Long) -> Unit) {
            // The listener is replaced on every bind, so a recycled view reports the id of the
            // item it now shows, not an earlier one.
            binding.root.setOnClickListener {
                onPhoneCodeSelected(item.phoneCodeId)
            }
            // 1 is the generated binding id of the item variable
            binding.setVariable(1, item)
        }
    }
}
