/*
 * Placeholder row of the ListLoading view type; any two such rows count as the same item with the
 * same contents, so list diffs treat them as equal.
 */
package app.trips

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class ListLoadingItem : ListItem {
        override fun getViewType(): ViewType {
            return ViewType.ListLoading
        }

        override fun areItemsTheSame(otherItem: ListItem) = otherItem is ListLoadingItem

        override fun areContentsTheSame(otherItem: ListItem) = otherItem is ListLoadingItem
    }
