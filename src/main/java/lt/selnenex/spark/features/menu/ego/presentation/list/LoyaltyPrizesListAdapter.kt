/*
 * Shows LoyaltyPrizeItem rows in a RecyclerView, using one ProfileRadioItemBinding per row. Rows
 * are diffed by prize id. Each row passes a click to onPrizeSelected only when its item is
 * enabled. Each binding gets the view lifecycle owner so it can observe the item's flows.
 */
package lt.selnenex.spark.features.menu.ego.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ProfileRadioItemBinding
import app.binding3.SubmittableListAdapter
import app.loyalty.item.LoyaltyPrizeItem
import lt.selnenex.spark.BR
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize

class LoyaltyPrizesListAdapter(
    private val onPrizeSelected: (LoyaltyPrize) -> Unit,
    private val viewLifecycleOwner: LifecycleOwner
) : ListAdapter<LoyaltyPrizeItem, LoyaltyPrizesListAdapter.PrizeViewHolder>(COMPARATOR),
    SubmittableListAdapter<LoyaltyPrizeItem> {

    companion object {
        val COMPARATOR = object : DiffUtil.ItemCallback<LoyaltyPrizeItem>() {
            override fun areItemsTheSame(
                oldItem: LoyaltyPrizeItem,
                newItem: LoyaltyPrizeItem
            ): Boolean {
                // Rows with the same prize id count as the same row, so a changed title or price
                // is shown as an update rather than a remove and an insert.
                return oldItem.loyaltyPrize.id == newItem.loyaltyPrize.id
            }

            override fun areContentsTheSame(
                oldItem: LoyaltyPrizeItem,
                newItem: LoyaltyPrizeItem
            ): Boolean {
                // Content equality relies entirely on LoyaltyPrizeItem's own equals.
                return oldItem == newItem
            }
        }
    }

    inner class PrizeViewHolder(view: ViewDataBinding) :
        RecyclerView.ViewHolder(view.root) {
        val binding = view

        fun bind(
            item: LoyaltyPrizeItem,
            onPrizeSelected: (LoyaltyPrize) -> Unit
        ) {
            binding.setVariable(BR.item, item)

            // Disabled rows also clear their listener. Holders are recycled, so a row last bound
            // as enabled would otherwise keep its old click handler.
            if (item.enabled) {
                binding.root.isClickable = true
                binding.root.isEnabled = true

                binding.root.setOnClickListener {
                    onPrizeSelected.invoke(item.loyaltyPrize)
                }
            } else {
                binding.root.isClickable = false
                binding.root.isEnabled = false

                binding.root.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val binding = ProfileRadioItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Lets the data binding observe observable values in the item, such as isChecked, for as
        // long as the view lifecycle lasts.
        binding.lifecycleOwner = viewLifecycleOwner

        return PrizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        bind(holder, position)
    }

    fun bind(holder: PrizeViewHolder, position: Int) {
        val fullLoyaltyPrize = getItem(position)

        holder.bind(
            fullLoyaltyPrize,
            onPrizeSelected
        )
        // Applies the binding at once instead of on the next frame, so a recycled row does not
        // briefly show the previous item.
        holder.binding.executePendingBindings()
    }
}
