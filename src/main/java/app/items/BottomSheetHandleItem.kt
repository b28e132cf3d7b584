/*
 * A data-free list entry: it always reports the bottom sheet handle view type, and any two
 * instances match in both the item and content checks.
 */
package app.items

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * List item displaying a bottom sheet handle.
 *
 */
class BottomSheetHandleItem : ListItem {

    override fun getViewType(): ViewType {
        return ViewType.BottomSheetHandle
    }

    /**
     * @see ListItem.areItemsTheSame
     */
    override fun areItemsTheSame(other: ListItem): Boolean {
        // Identity depends only on the class, because the item holds no data; the content check
        // below uses the same test.
        return other is BottomSheetHandleItem
    }

    /**
     * @see ListItem.areContentsTheSame
     */
    override fun areContentsTheSame(other: ListItem): Boolean {
        return other is BottomSheetHandleItem
    }

}
