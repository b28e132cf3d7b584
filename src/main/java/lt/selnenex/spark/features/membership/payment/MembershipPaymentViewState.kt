/*
 * Holds the immutable state of a membership payment screen and derives the selection and
 * availability flags from its lists each time an instance or copy is built.
 */
package lt.selnenex.spark.features.membership.payment

import app.membership.payment.PaymentAction
import app.membership.payment.PaymentEvent
import app.membership.payment.PaymentMethodItem
import app.membership.payment.PaymentTypeItem
import app.membership3.MembershipPlan

data class MembershipPaymentViewState(
    val paymentMode: PaymentMode,
    val isLoading: Boolean = false,
    val paymentMethodChangeInProgress: Boolean = false,
    val paymentInProgress: Boolean = false,
    val dialog: PaymentEvent? = null,
    val action: PaymentAction? = null,
    val selectedPaymentMethodId: String? = null,
    val selectedMembershipPlan: MembershipPlan? = null,
    val paymentMethods: List<PaymentMethodItem> = emptyList(),
    val paymentTypes: List<PaymentTypeItem> = emptyList(),
    val mode: PaymentState = PaymentState.None,
) {
    /**
     * With no selected type, selectedPaymentType is null and the index is -1; if several are
     * selected, the first one wins.
     */
    val selectedPaymentType = paymentTypes.firstOrNull { it.selected }
    val selectedPaymentTypeIndex = paymentTypes.indexOfFirst { it.selected }
    /**
     * Null when the id is null or matches no method in the list.
     */
    val selectedPaymentMethod = paymentMethods.find { it.id == selectedPaymentMethodId }
    val selectedPlanName = selectedMembershipPlan?.title.orEmpty()

    /**
     * False both when the selected method is disabled and when nothing is selected.
     */
    val isSelectedPaymentMethodEnabled = selectedPaymentMethod?.enabled == true
    val hasSelectedPaymentMethod = selectedPaymentMethod != null
    val hasDisabledPaymentMethod = paymentMethods.any { !it.enabled }
    val isDirectMode = mode == PaymentState.MembershipPaymentTypeSelection ||
        mode == PaymentState.PaymentMethodSelection
}
