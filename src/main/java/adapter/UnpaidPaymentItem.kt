/*
 * Adapter row for an unpaid payment. All setup happens in initialize, which fills the card picker
 * and the price text from constructor values and wires the picker and continue button to the given
 * callbacks. bind only defers to the parent.
 */
package adapter

import android.view.View
import android.widget.TextView
import lt.selnenex.spark.R
import app.util.formatWholeNumber
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.PayWithSpinner
import lt.selnenex.spark.view.SparkButton

class UnpaidPaymentItem(
    private val amount: Double,
    private val currencyLabel: String?,
    private val card: Card?,
    private val onContinueClick: () -> Unit,
    private val onSelectCardClick: () -> Unit,
) : ListItem {

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun initialize(view: View) {
        super.initialize(view)
        val selectCard = view.findViewById<PayWithSpinner>(R.id.unpaidPaymentSelectCard)
        selectCard?.setCard(card)
        selectCard?.setOnClickListener(::onSelectCardClicked)
        val priceValue = view.findViewById<TextView>(R.id.unpaidPriceValue)
        // The text is the formatted amount, a space, then the label, so a null currencyLabel
        // leaves the text ending in that space.
        priceValue?.text = formatWholeNumber(amount) + " " + (currencyLabel ?: "")
        val continueButton = view.findViewById<SparkButton>(R.id.unpaidPaymentContinue)
        continueButton?.setOnClickListener(::onContinueClicked)
    }

    override fun getViewType(): ViewType = ViewType.UnpaidPayments

    /**
     * Identity is decided by amount and card, not by currencyLabel, while any two unpaid rows
     * count as having equal contents.
     */
    override fun areItemsTheSame(other: ListItem) =
        other is UnpaidPaymentItem && amount == other.amount && card == other.card

    override fun areContentsTheSame(other: ListItem) = other is UnpaidPaymentItem

    private fun onSelectCardClicked(view: View) {
        onSelectCardClick()
    }

    private fun onContinueClicked(view: View) {
        onContinueClick()
    }
}
