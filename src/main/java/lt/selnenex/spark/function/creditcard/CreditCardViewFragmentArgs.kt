/*
 * Carries the one required Card argument for the card view screen across navigation. It writes the
 * card into a Bundle under the "card" key and rebuilds it from either a Bundle or a
 * SavedStateHandle. toBundle and both factory methods use the same key and the same
 * Parcelable-then-Serializable check, so a Card written by one can be read by the others. A
 * missing or null card makes either factory throw IllegalArgumentException instead of returning an
 * instance.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.shared.data.api.model.Card

data class CreditCardViewFragmentArgs(
    val card: Card,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a Card that implements both is stored as
        // Parcelable. The check looks at the Card class, not at this instance.
        if (Parcelable::class.java.isAssignableFrom(Card::class.java)) {
            result.putParcelable("card", card as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Card::class.java)) {
            result.putSerializable("card", card as Serializable)
        } else {
            throw UnsupportedOperationException(Card::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreditCardViewFragmentArgs {
            // The class loader is set before reading so that a Parcelable Card can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(CreditCardViewFragmentArgs::class.java.getClassLoader())
            val __card : Card?
            if (bundle.containsKey("card")) {
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
                        Serializable::class.java.isAssignableFrom(Card::class.java)) {
                    __card = bundle.get("card") as Card?
                } else {
                    throw UnsupportedOperationException(Card::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because card is non-null in
                // the constructor.
                if (__card == null) {
                    throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return CreditCardViewFragmentArgs(__card)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreditCardViewFragmentArgs {
            val __card : Card?
            if (savedStateHandle.contains("card")) {
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
                        Serializable::class.java.isAssignableFrom(Card::class.java)) {
                    // Unlike fromBundle, this path sets no class loader. The typed get takes Card
                    // as its type from the declared type of __card.
                    __card = savedStateHandle["card"]
                } else {
                    throw UnsupportedOperationException(Card::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__card == null) {
                    throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return CreditCardViewFragmentArgs(__card)
        }
    }
}
