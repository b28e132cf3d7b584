/*
 * Shows a list of HowItWorksItem rows in a RecyclerView. Lists handed in through ListAdapter are
 * diffed with COMPARATOR, which decides which rows move, change or rebind. Each row inflates
 * ReferralItemBinding, and binding pushes the item into data-binding variable 1.
 */
package lt.selnenex.spark.features.menu.elvotor.presentation.howitworkslist

import app.binding3.SubmittableListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ReferralItemBinding
import app.howitworks.HowItWorksItem

class HowItWorksAdapter : ListAdapter<HowItWorksItem, HowItWorksAdapter.HowItWorksViewHolder>(COMPARATOR),
    SubmittableListAdapter<HowItWorksItem> {

    override fun onBindViewHolder(holder: HowItWorksViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: HowItWorksViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to ListAdapter, so position must
        // fall inside that list's current size.
        with(getItem(position)) {
            holder.bind(this)
        }
    }

    inner class HowItWorksViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HowItWorksItem) {
            // 1 is the data binding variable id of the item
            binding.setVariable(1, item)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself when it
     * lays it out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowItWorksViewHolder =
        HowItWorksViewHolder(ReferralItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    companion object {
        // Rows match only when the two items are equal as a whole, and a matched pair counts as
        // unchanged when the titles agree.
        val COMPARATOR: DiffUtil.ItemCallback<HowItWorksItem> = object : DiffUtil.ItemCallback<HowItWorksItem>() {

            override fun areItemsTheSame(oldItem: HowItWorksItem, newItem: HowItWorksItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: HowItWorksItem, newItem: HowItWorksItem): Boolean =
                oldItem.title == newItem.title
        }
    }
}
