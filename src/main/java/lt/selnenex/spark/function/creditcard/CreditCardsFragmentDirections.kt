/*
 * Builds NavDirections for the two exits from the card list: the add-card screen, whose
 * back-to-map flag defaults to false, and the card view, which carries a Card.
 */
package lt.selnenex.spark.function.creditcard

import androidx.navigation.NavDirections
import lt.selnenex.spark.shared.data.api.model.Card

class CreditCardsFragmentDirections {
    companion object {
        fun actionCreditCardsFragmentToMenuAddCreditCardFragment(
            shouldNavigateBackToMap: Boolean = false
        ): NavDirections = ActionCreditCardsFragmentToMenuAddCreditCardFragment(shouldNavigateBackToMap)

        fun actionCreditCardsFragmentToCreditCardViewFragment(
            card: Card
        ): NavDirections = CreditCardViewAction(card)
    }
}
