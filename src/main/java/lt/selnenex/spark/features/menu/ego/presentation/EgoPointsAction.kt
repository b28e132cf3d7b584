/*
 * Lists the one-off screen actions: navigate to the menu, or show a purchase-success or error
 * dialog.
 */
package lt.selnenex.spark.features.menu.ego.presentation

import androidx.annotation.StringRes

sealed class EgoPointsAction {
    data object NavigateToMenu : EgoPointsAction()
    data class ShowSuccessfullyPurchasedPrizeDialog(@StringRes val messageRes: Int) :
        EgoPointsAction()

    data class ShowErrorDialog(val message: String) : EgoPointsAction()
}
