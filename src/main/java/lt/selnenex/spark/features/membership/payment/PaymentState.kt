/*
 * Defines the closed set of states the payment flow can be in, from type selection through
 * processing to success or failure. Each state carries the data that step needs.
 */
package lt.selnenex.spark.features.membership.payment

import android.text.Spanned

sealed interface PaymentState {
    data object None : PaymentState
    data object MembershipPaymentTypeSelection : PaymentState
    data class VoucherPaymentTypeSelection(
        val duration: Int,
        val discountPrice: Double?,
        val recurring: Boolean
    ) : PaymentState
    data object PaymentMethodSelection : PaymentState
    data class PaymentProcessing(val title: String) : PaymentState
    /**
     * Spanned keeps Android text styling, unlike the plain title and description strings.
     */
    data class PaymentSuccessful(
        val title: String,
        val description: String,
        val annotatedStrings: List<Spanned>
    ) : PaymentState
    data class PaymentFailed(
        val title: String,
        val description: String,
        val retryOptionVisible: Boolean
    ) : PaymentState
}
