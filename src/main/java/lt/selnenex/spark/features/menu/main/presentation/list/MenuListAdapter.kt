/*
 * A `ListAdapter` that diffs each submitted `MenuItem2` list with `COMPARATOR` and picks one of
 * two layouts from the item's subtype. Both layouts go through the generic `ViewDataBinding`, so
 * one holder class serves both view types.
 */
package lt.selnenex.spark.features.menu.main.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MenuButtonItemBinding
import app.binding2.MenuButtonSecondaryBinding
import app.binding3.SubmittableListAdapter
import menu.item.MenuItem2

/**
 * The side menu's rows: a title-only row or a row with a subtitle, each bound through its layout's
 * binding (variable 1); a tap hands the row's item to onItemClicked.
 */
class MenuListAdapter(
    private val onItemClicked: (MenuItem2) -> Unit
) : ListAdapter<MenuItem2, MenuListAdapter.MenuItemViewHolder>(COMPARATOR), SubmittableListAdapter<MenuItem2> {
    companion object {
        private const val SINGLE_TITLE = 0
        private const val SUB_TITLE = 1

        /**
         * Identity and content checks are left to the items themselves, so DiffUtil reports moves
         * and changes only as `MenuItem2` defines them.
         */
        val COMPARATOR: DiffUtil.ItemCallback<MenuItem2> = object : DiffUtil.ItemCallback<MenuItem2>() {
            override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean =
                oldItem.areContentsTheSame(newItem)
        }
    }

    class MenuItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that is not a `SubTitleItem`, whatever its type, gets the title-only layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is MenuItem2.SubTitleItem) SUB_TITLE else SINGLE_TITLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MenuItemViewHolder(
            if (viewType == SUB_TITLE) MenuButtonSecondaryBinding.inflate(inflater, parent, false)
            else MenuButtonItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val item = getItem(position)
        // The variable id is a raw 1. Each layout must declare its item variable under that
        // generated id, or `setVariable` returns false and the row stays unbound.
        holder.binding.setVariable(1, item)
        // The listener captures this bind's item and is replaced on every rebind, so a recycled
        // view reports the item it shows now.
        holder.binding.root.setOnClickListener { onItemClicked(item) }
        // Applies the new item immediately instead of on the next frame, so a recycled row does
        // not briefly show its old data.
        holder.binding.executePendingBindings()
    }
}
