package app.trips

import adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * All loading items compare equal, so the list differ treats any two of them as the same row.
 */
class ListLoadingItem : ListItem {
        override fun getViewType(): ViewType {
            return ViewType.ListLoading
        }

        override fun isSameItem(otherItem: ListItem) = otherItem is ListLoadingItem

        override fun isContentSame(otherItem: ListItem) = otherItem is ListLoadingItem
    }
