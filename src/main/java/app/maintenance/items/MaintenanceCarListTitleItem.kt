/*
 * A fixed list row that sets the screen title view to the my_cars string when bound, and does
 * nothing if the view has no such child.
 */
package app.maintenance.items

import android.view.View
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.ScreenTitleView

class MaintenanceCarListTitleItem : ListItem {
    override fun getViewType(): ViewType = ViewType.MaintenanceCarListTitle

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<ScreenTitleView>(R.id.screen_title)?.setTitleAndButton(R.string.my_cars)
    }

    /**
     * Every instance equals every other in both identity and content, so a diff finds nothing to
     * update for this row.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is MaintenanceCarListTitleItem

    override fun areContentsTheSame(other: ListItem): Boolean = other is MaintenanceCarListTitleItem
}
