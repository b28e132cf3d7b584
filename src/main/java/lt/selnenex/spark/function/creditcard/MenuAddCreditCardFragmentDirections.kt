/*
 * Supplies argument-free navigation actions from the add-card screen, one to the cards list and
 * one to the main screen; the private constructor leaves the companion functions as the only entry
 * point.
 */
package lt.selnenex.spark.function.creditcard

import lt.selnenex.spark.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MenuAddCreditCardFragmentDirections private constructor() {
    companion object {
        fun actionAddCreditCardFragmentToCreditCardsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionAddCreditCardFragmentToCreditCardsFragment)

        fun actionAddCreditCardFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionAddCreditCardFragmentToMainFragment)
    }
}
