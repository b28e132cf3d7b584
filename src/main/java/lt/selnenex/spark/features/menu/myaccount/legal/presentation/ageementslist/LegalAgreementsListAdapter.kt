/*
 * Shows TextModel items in a RecyclerView and calls the supplied callback with an item when its
 * row is tapped. Each row is inflated as a TextFragmentBinding. onBindViewHolder hands off to
 * bindAgreement, which looks up the current item, gives it and the callback to the holder, and
 * then flushes pending data binding. List updates are diffed with COMPARATOR.
 */
package lt.selnenex.spark.features.menu.myaccount.legal.presentation.ageementslist

import agreements.TextModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextFragmentBinding
import app.binding3.SubmittableListAdapter

class LegalAgreementsListAdapter(
    private val onAgreementClicked: (TextModel) -> Unit
) : ListAdapter<TextModel, LegalAgreementsListAdapter.LegalAgreementViewHolder>(COMPARATOR),
    SubmittableListAdapter<TextModel> {

    companion object {
        /**
         * Rows count as the same when their ids match, so an edited item is treated as a change to
         * its existing row rather than a removal plus an insert. Whole-model equality then decides
         * whether that row needs rebinding.
         */
        val COMPARATOR: DiffUtil.ItemCallback<TextModel> = object : DiffUtil.ItemCallback<TextModel>() {
            override fun areItemsTheSame(oldItem: TextModel, newItem: TextModel): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TextModel, newItem: TextModel): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Reads the item from the list most recently submitted to the ListAdapter.
     * executePendingBindings applies the new variable at once instead of on the next frame, so a
     * recycled row never shows its previous item's data even briefly.
     */
    fun bindAgreement(holder: LegalAgreementViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onAgreementClicked)
        holder.binding.executePendingBindings()
    }

    /**
     * The holder keeps the binding typed as the generic ViewDataBinding, so data is set through a
     * variable id instead of a generated setter.
     */
    inner class LegalAgreementViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TextModel, onAgreementClicked: (TextModel) -> Unit) {
            binding.setVariable(1, item)
            // The listener is replaced on every bind and captures this item, so a recycled row
            // reports the item it currently shows.
            binding.root.setOnClickListener { onAgreementClicked(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalAgreementViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = TextFragmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LegalAgreementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LegalAgreementViewHolder, position: Int) {
        bindAgreement(holder, position)
    }
}
