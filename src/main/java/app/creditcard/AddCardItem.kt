package app.creditcard

import adapter.ListItem
import android.view.View
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class AddCardItem(private val onClick: () -> Unit) :
    ListItem {
    override fun viewType() = ViewType.AddCard
    override fun bind(view: View) {
        view.setOnClickListener { onClick.invoke() }
    }

    /**
     * Never reports same content or identity, so the adapter treats every new instance as a
     * different item and rebinds it.
     */
    override fun isContentSame(other: ListItem): Boolean = false

    override fun isSameItem(other: ListItem): Boolean = false
}
