/*
 * List row that runs its click callback when tapped, and never reports itself the same item or
 * contents as any other row.
 */
package app.creditcard

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class AddCardItem(private val onClick: () -> Unit) :
    ListItem {
    override fun getViewType() = ViewType.AddCard
    override fun bind(view: View) {
        view.setOnClickListener { onClick.invoke() }
    }

    override fun areContentsTheSame(other: ListItem): Boolean = false

    override fun areItemsTheSame(other: ListItem): Boolean = false
}
