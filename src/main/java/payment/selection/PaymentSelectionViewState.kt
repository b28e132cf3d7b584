/*
 * Immutable snapshot of the picker screen, replaced whole through copy on every change.
 */
package payment.selection

data class PaymentSelectionViewState(
    val isLoading: Boolean = false,
    val action: PaymentSelectionAction? = null,
    val dialog: DialogState? = null,
    val selectedPaymentMethodId: String? = null,
    val p2pFaqUrl: String? = null,
    val p2pFaqTitle: String? = null,
    val paymentMethods: List<CardItem> = listOf(),
)
