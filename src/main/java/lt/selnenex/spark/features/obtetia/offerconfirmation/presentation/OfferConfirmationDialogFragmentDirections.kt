/*
 * Supplies the navigation actions that leave the offer confirmation dialog. Each is a
 * NavDirections that holds only a resource action id and no arguments, and the private constructor
 * leaves the companion functions as the only way to obtain them.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

public class OfferConfirmationDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionReserveConfirmationDialogFragmentToDoNotDrinkAndDriveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reserveConfirmationDialogFragment_to_doNotDrinkAndDriveFragment)

    public fun actionReserveConfirmationDialogFragmentToTutorialDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reserveConfirmationDialogFragment_to_tutorialDialogFragment)
  }
}
