/*
 * Lists autocomplete company suggestions as RecyclerView rows, each inflated from
 * AutoCompleteItemBinding, and hands the tapped AutoCompleteCompany to onItemSelected. Submitted
 * lists are diffed by COMPARATOR. Every bind sets the company as the binding's item variable and
 * then forces the binding to run at once, so a recycled row shows its new company immediately.
 */
package lt.selnenex.spark.shared.companyautocomplete.presentation

import app.binding3.SubmittableListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lt.selnenex.spark.BR
import app.binding2.AutoCompleteItemBinding
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany

class CompanySuggestionsListAdapter(
    private val onItemSelected: (AutoCompleteCompany) -> Unit
) : ListAdapter<AutoCompleteCompany, CompanySuggestionsListAdapter.CompanySuggestionViewHolder>(COMPARATOR), SubmittableListAdapter<AutoCompleteCompany> {
    companion object {
        /**
         * The company code identifies a row. Because AutoCompleteCompany is a data class, contents
         * compare all five fields, so a new name under the same code updates the row in place.
         */
        val COMPARATOR: DiffUtil.ItemCallback<AutoCompleteCompany> = object : DiffUtil.ItemCallback<AutoCompleteCompany>() {
            override fun areItemsTheSame(oldItem: AutoCompleteCompany, newItem: AutoCompleteCompany): Boolean =
                oldItem.code == newItem.code

            override fun areContentsTheSame(oldItem: AutoCompleteCompany, newItem: AutoCompleteCompany): Boolean =
                oldItem == newItem
        }
    }

    inner class CompanySuggestionViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AutoCompleteCompany, onItemSelected: (AutoCompleteCompany) -> Unit) {
            binding.setVariable(BR.item, item)
            // The listener captures this item, so after a holder is recycled and rebound, a tap
            // reports the company it now shows.
            binding.root.setOnClickListener { onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySuggestionViewHolder =
        CompanySuggestionViewHolder(
            AutoCompleteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: CompanySuggestionViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item, onItemSelected)
        holder.binding.executePendingBindings()
    }
}
