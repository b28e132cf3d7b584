/*
 * Adapts a FreePlanContentViewItem to a search-result row. bind fills in the text and the click,
 * and two comparisons tell the list when rows show the same car or unchanged content.
 */
package items

import android.view.View
import android.widget.TextView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import yg.FreePlanContentViewItem

/**
 * A maintenance search result: the car's plate (and model); a tap picks the car.
 */
class CarSearchItem(
    private val item: FreePlanContentViewItem,
    private val onClick: (MaintenanceCar) -> Unit,
) : ListItem {

    override fun getViewType(): ViewType = ViewType.MaintenanceSearchResult

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.maintenanceSearchResultText).text = "${item.car.plateNumber}  ${item.car.model.title}"
        view.setOnClickListener { onClick(item.car) }
    }

    /**
     * Rows count as the same item when their plate numbers match.
     */
    override fun areItemsTheSame(other: ListItem): Boolean =
        other is CarSearchItem && other.item.car.plateNumber == item.car.plateNumber

    /**
     * Contents compare the wrapped items with equals; the click callbacks are not compared.
     */
    override fun areContentsTheSame(other: ListItem): Boolean =
        other is CarSearchItem && other.item == item
}
