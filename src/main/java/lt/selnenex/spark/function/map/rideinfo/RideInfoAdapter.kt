/*
 * Shows ride info items as label-pair rows in a RecyclerView list adapter. Submitted lists are
 * diffed with the companion item callback, so only changed rows are redrawn. Each row gets its own
 * inflated LabelPairBinding, and binding a position hands that item to the holder, which sets it
 * on the layout and flushes bindings.
 */
package lt.selnenex.spark.function.map.rideinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SubmittableListAdapter
import app.binding2.LabelPairBinding
import rideinfo.RideInfoViewItem

class RideInfoAdapter() : ListAdapter<RideInfoViewItem, RideInfoAdapter.RideInfoViewHolder>(itemCallback), SubmittableListAdapter<RideInfoViewItem> {

    fun bindItem(holder: RideInfoViewHolder, pos: Int) {
        val item = getItem(pos)
        holder.bind(item)
        // Applies the new item at once instead of at the next frame, so a reused row never draws
        // with the previous item's values.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passes false because RecyclerView attaches each row view itself.
        val binding = LabelPairBinding.inflate(inflater, parent, false)
        return RideInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RideInfoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    inner class RideInfoViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        // Variable id 1 of the item layout binding
        fun bind(viewItem: RideInfoViewItem) {
            binding.setVariable(1, viewItem)
        }
    }

    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<RideInfoViewItem>() {
            override fun areItemsTheSame(oldItem: RideInfoViewItem, newItem: RideInfoViewItem): Boolean {
                // Rows are matched by title resource alone, so an item whose title stays but whose
                // other values change is updated in place rather than removed and reinserted.
                return oldItem.titleRes == newItem.titleRes
            }

            override fun areContentsTheSame(oldItem: RideInfoViewItem, newItem: RideInfoViewItem): Boolean {
                return oldItem == newItem
            }
        }
        val COMPARATOR get() = itemCallback
    }
}
