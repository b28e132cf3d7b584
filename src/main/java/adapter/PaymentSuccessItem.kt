/*
 * Adapter row for a successful payment: it wires the close button so a click runs the onClickClose
 * callback, and it reports the PaymentSuccessful view type.
 */
package adapter

import android.view.View
import android.widget.ImageView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class PaymentSuccessItem(
    private val onClickClose: () -> Unit,
) : ListItem {

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun initialize(view: View) {
        super.initialize(view)
        val closeButton = view.findViewById<ImageView>(R.id.closeButtonPaySuccess)
        closeButton?.setOnClickListener(::onCloseClicked)
    }

    override fun getViewType(): ViewType = ViewType.PaymentSuccessful

    /**
     * Any two PaymentSuccessItem instances count as the same item with the same contents, since
     * the row holds no data to compare.
     */
    override fun areItemsTheSame(other: ListItem) = other is PaymentSuccessItem

    override fun areContentsTheSame(other: ListItem) = other is PaymentSuccessItem

    private fun onCloseClicked(view: View) {
        onClickClose()
    }
}
