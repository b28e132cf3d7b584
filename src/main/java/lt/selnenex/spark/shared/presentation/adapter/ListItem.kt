package lt.selnenex.spark.shared.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a list shown by MapItemAdapter. The row names its layout through [getViewType] and
 * binds itself to the inflated view; the two comparisons drive the list diff.
 */
interface ListItem {

    fun getViewType(): ViewType

    /**
     * Called once for a newly created view, before its first bind.
     */
    fun initialize(view: View) {}

    fun bind(view: View) {}

    fun bind(view: View, position: Int) {
        bind(view)
    }

    /**
     * Called instead of a full bind when the diff gave payloads for this row.
     */
    fun bindPayloads(view: View, payloads: List<Any>) {
        bind(view)
    }

    fun onRecycled(holder: RecyclerView.ViewHolder) {}

    fun areItemsTheSame(other: ListItem): Boolean

    fun areContentsTheSame(other: ListItem): Boolean

    fun getChangePayload(newItem: ListItem): Any? = null
}
