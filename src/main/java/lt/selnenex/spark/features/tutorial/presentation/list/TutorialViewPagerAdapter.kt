/*
 * Shows tutorial items as pages. Each submitted list is diffed by ListAdapter using COMPARATOR.
 * New holders inflate the scroll-text layout, and onBindViewHolder takes the item at a position
 * and passes it to the holder's bind, which copies the title, description and icon into the views.
 */
package lt.selnenex.spark.features.tutorial.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SubmittableListAdapter
import app.binding2.ScrollTextBinding
import app.tutorial.TutorialViewItem

class TutorialViewPagerAdapter : ListAdapter<TutorialViewItem, TutorialViewPagerAdapter.TutorialItemViewHolder>(COMPARATOR),
    SubmittableListAdapter<TutorialViewItem> {

    inner class TutorialItemViewHolder(
        private val binding: ScrollTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TutorialViewItem) {
            binding.messageText.text = item.title
            // A spannable description is used when present, and the plain string only when the
            // spannable is null.
            binding.titleText.text = item.descriptionSpannable ?: item.descriptionString
            binding.iconImage.setImageResource(item.image)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TutorialItemViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the holder's view itself.
        val binding = ScrollTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TutorialItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TutorialItemViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        val COMPARATOR = object : DiffUtil.ItemCallback<TutorialViewItem>() {
            override fun areContentsTheSame(
                oldItem: TutorialViewItem,
                newItem: TutorialViewItem
            ): Boolean {
                // DiffUtil calls this only for pairs that areItemsTheSame has matched, and here
                // only the titles are compared.
                return oldItem.title == newItem.title
            }

            override fun areItemsTheSame(
                oldItem: TutorialViewItem,
                newItem: TutorialViewItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
