/*
 * Drives a RecyclerView from a list of ListItem, where each item supplies its own diff checks,
 * view type and binding. Submitted lists are diffed through DIFF, which asks the old item about
 * identity, contents and change payload. Each row's view type is the ordinal of the item's
 * ViewType, which picks the layout to inflate. A holder runs initialize with the first item it is
 * prepared with, then bind or bindPayloads on every bind, and onRecycled when it is recycled.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * Shows a list of [ListItem]s: each row's [ViewType] gives the layout it is inflated from, and the
 * row binds itself. onViewCreated gets every newly inflated row view.
 */
class MapItemAdapter(
    private val onViewCreated: ((View?) -> Unit)? = null,
) : ListAdapter<ListItem, MapItemAdapter.ItemViewHolder>(DIFF) {

    /**
     * Reading gives the list last submitted. Assigning goes through submitList, which diffs in the
     * background and applies the changes later, so a read straight after a write can still return
     * the old list.
     */
    var items: List<ListItem>
        get() = currentList
        set(value) = submitList(value)

    /**
     * onCreateViewHolder turns this ordinal back into a ViewType, so both sides depend on the
     * enum's order.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).getViewType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(ViewType.values()[viewType].layoutId, parent, false)
        // Runs once per inflated view, before the holder exists, and not on each bind.
        onViewCreated?.invoke(view)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // prepare comes first so the holder records its current item and has run initialize on
        // this view before bind.
        holder.prepare(item)
        item.bind(holder.itemView, position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, as for a new row or a change with no payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val item = getItem(position)
        holder.prepare(item)
        item.bindPayloads(holder.itemView, payloads)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // item is the one last prepared, and is null only if this holder was never bound.
        holder.item?.onRecycled(holder)
        super.onViewRecycled(holder)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: ListItem? = null
            private set
        private var initialized = false

        fun prepare(item: ListItem) {
            this.item = item
            // Setup runs once per holder with its first item; later items of the same view type
            // reuse that view as it was set up.
            if (!initialized) {
                initialized = true
                item.initialize(itemView)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                oldItem.areItemsTheSame(newItem)

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                oldItem.areContentsTheSame(newItem)

            override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? =
                oldItem.getChangePayload(newItem)
        }
    }
}
