/*
 * Shows address suggestions as RecyclerView rows and reports a tapped one through onItemSelected.
 * Each list handed to this ListAdapter is diffed against the current one with COMPARATOR.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder puts the suggestion into it and
 * wires the click.
 */
package lt.selnenex.spark.shared.addresssearch.presentation

import app.binding3.SubmittableListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lt.selnenex.spark.BR
import app.binding2.ListItemBinding
import suggestions.AddressSuggestion

class AddressSuggestionsListAdapter(
    private val onItemSelected: (AddressSuggestion) -> Unit
) : ListAdapter<AddressSuggestion, AddressSuggestionsListAdapter.AddressSuggestionViewHolder>(COMPARATOR), SubmittableListAdapter<AddressSuggestion> {
    companion object {
        /**
         * Two suggestions are the same row when their ids match. equals then decides whether that
         * row is redrawn, so a changed suggestion that keeps its id is updated in place rather
         * than removed and re-added.
         */
        val COMPARATOR: DiffUtil.ItemCallback<AddressSuggestion> = object : DiffUtil.ItemCallback<AddressSuggestion>() {
            override fun areItemsTheSame(oldItem: AddressSuggestion, newItem: AddressSuggestion): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AddressSuggestion, newItem: AddressSuggestion): Boolean =
                oldItem == newItem
        }
    }

    inner class AddressSuggestionViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AddressSuggestion, onItemSelected: (AddressSuggestion) -> Unit) {
            binding.setVariable(BR.item, item)
            binding.root.setOnClickListener { onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSuggestionViewHolder =
        AddressSuggestionViewHolder(
            ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: AddressSuggestionViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item, onItemSelected)
        // Applies the binding now instead of at the next frame, so a recycled row never briefly
        // shows the previous suggestion.
        holder.binding.executePendingBindings()
    }
}
