/*
 * Binds a row whose card forwards taps to the supplied callback. It carries no data, so any two
 * such items compare equal both as rows and as contents.
 */
package app.stations.list

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import androidx.cardview.widget.CardView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class MalfunctionItem(
    private val onClick: () -> Unit
) : ListItem {
    override fun bind(view: View) {
        super.bind(view)
        view.apply {
            // If the layout has no such card, the row gets no click handler.
            findViewById<CardView>(R.id.malfunction_info)?.setOnClickListener {
                onClick()
            }
        }
    }

    override fun areItemsTheSame(other: ListItem): Boolean = other is MalfunctionItem

    override fun areContentsTheSame(other: ListItem): Boolean = other is MalfunctionItem

    override fun getViewType(): ViewType = ViewType.NotifyAboutMalfunction
}
