/*
 * Navigates to the card view screen with the chosen card as its only argument. The argument bundle
 * is rebuilt on each read, and the card is stored under the key "card". Two actions are equal when
 * their cards are equal.
 */
package lt.selnenex.spark.function.creditcard

import lt.selnenex.spark.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections

import java.io.Serializable

import lt.selnenex.spark.shared.data.api.model.Card

class CreditCardViewAction(private val card: Card) : NavDirections {
    override val actionId = R.id.actionCreditCardsFragmentToCreditCardViewFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable; if Card is neither, the bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(Card::class.java)) {
                result.putParcelable("card", this.card as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Card::class.java)) {
                result.putSerializable("card", this.card as Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as CreditCardViewAction

        if (card != other.card) return false

        return true
    }

    override fun hashCode(): Int {
        return card.hashCode()
    }

    override fun toString(): String {
        return "ActionCreditCardsFragmentToCreditCardViewFragment(card=$card)"
    }
}
