package item

import android.view.View
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * A list row that names its layout, binds itself to the inflated view and tells the list diff
 * whether another row is the same item with the same content.
 */
interface DisplayableItem {

    val viewType: ViewType

    fun isItemSame(other: DisplayableItem): Boolean

    fun isContentSame(other: DisplayableItem): Boolean

    fun bind(view: View)
}
