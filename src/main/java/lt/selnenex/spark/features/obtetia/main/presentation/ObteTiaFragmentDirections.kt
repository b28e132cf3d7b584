/*
 * Provides the navigation actions that leave this screen, each returned as a NavDirections. Four
 * of them take no arguments and simply wrap an action id in ActionOnlyNavDirections. The
 * reserve-confirmation action carries a trip, a car id, a currency symbol, a mode and a payment
 * condition. It builds a ReserveConfirmationDialogAction, which turns those values into a Bundle
 * when its arguments are read.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.LongTermTrip

/**
 * The private constructor leaves only the companion functions usable, and the class holds no
 * state.
 */
class ObteTiaFragmentDirections private constructor() {
  companion object {
    public fun actionObteTiaFragmentToWebViewDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_obteTiaFragment_to_webViewDialogFragment)

    public fun actionObteTiaFragmentToPaymentSelectionBottomSheetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_obteTiaFragment_to_paymentSelectionBottomSheetFragment)

    public fun actionObteTiaFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_obteTiaFragment_to_loginFragment)

    public fun actionObteTiaFragmentToMyMembershipFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_obteTiaFragment_to_myMembershipFragment)

    /**
     * Returns the internal action class under the NavDirections type, so callers reach its values
     * only through actionId, arguments and equality.
     */
    public fun
        /**
         * currencySymbol defaults to an empty string. mode and specialPaymentCondition default to
         * the same values as ObteTiaFragmentArgs, so leaving them out gives Standard and None.
         */
        actionObteTiaFragmentToReserveConfirmationDialogFragment(longTermTrip: LongTermTrip,
        carId: Long, currencySymbol: String = "",
        mode: ObteTiaMode = ObteTiaMode.Standard,
        specialPaymentCondition: SpecialPaymentCondition = SpecialPaymentCondition.None):
        NavDirections =
        ReserveConfirmationDialogAction(longTermTrip, carId, currencySymbol, mode,
            specialPaymentCondition)
  }
}
