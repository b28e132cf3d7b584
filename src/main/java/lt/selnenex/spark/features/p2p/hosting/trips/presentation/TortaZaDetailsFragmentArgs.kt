/*
 * Carries the one required TortaZa navigation argument under the key "tortaZa" and converts it to
 * and from a Bundle or a SavedStateHandle. toBundle writes the value, and both readers throw
 * IllegalArgumentException when the key is missing or holds null, so the details screen never gets
 * built without a trip. The Parcelable and Serializable checks test the TortaZa class itself, not
 * the stored value, so their outcome is the same on every call.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

public data class TortaZaDetailsFragmentArgs(
    public val tortaZa: TortaZa,
) : NavArgs {
    /**
     * Each call returns a new Bundle. The key written here must match the one that both readers
     * look up.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TortaZa::class.java)) {
            // TortaZa is Parcelable, so this branch is always taken and the other two never run.
            result.putParcelable("tortaZa", this.tortaZa as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TortaZa::class.java)) {
            result.putSerializable("tortaZa", this.tortaZa as Serializable)
        } else {
            throw UnsupportedOperationException(TortaZa::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    public companion object {
        /**
         * Reads the argument back from a Bundle, such as the fragment's arguments. A missing key
         * and a stored null fail separately, with different messages.
         */
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TortaZaDetailsFragmentArgs {
            // Setting the class loader before reading lets the bundle find the TortaZa class when
            // it unparcels the value.
            bundle.classLoader = TortaZaDetailsFragmentArgs::class.java.classLoader
            val tortaZa: TortaZa?
            if (bundle.containsKey("tortaZa")) {
                tortaZa = if (Parcelable::class.java.isAssignableFrom(TortaZa::class.java) ||
                    Serializable::class.java.isAssignableFrom(TortaZa::class.java)
                ) {
                    // get returns the raw stored object. Casting to TortaZa? lets a stored null
                    // through to the check below, while an object of another type fails the cast
                    // with ClassCastException.
                    bundle.get("tortaZa") as TortaZa?
                } else {
                    throw UnsupportedOperationException(TortaZa::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (tortaZa == null) {
                    throw IllegalArgumentException("Argument \"tortaZa\" is marked as non-null but was passed a null value.")
                } else {
                    return TortaZaDetailsFragmentArgs(tortaZa)
                }
            } else {
                throw IllegalArgumentException("Required argument \"tortaZa\" is missing and does not have an android:defaultValue")
            }
        }

        /**
         * Works like fromBundle but reads from a SavedStateHandle. It sets no class loader first.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TortaZaDetailsFragmentArgs {
            val tortaZa: TortaZa?
            if (savedStateHandle.contains("tortaZa")) {
                tortaZa = if (Parcelable::class.java.isAssignableFrom(TortaZa::class.java) ||
                    Serializable::class.java.isAssignableFrom(TortaZa::class.java)
                ) {
                    // contains has already confirmed the key exists, so a null here means a null
                    // was stored.
                    savedStateHandle.get<TortaZa?>("tortaZa")
                } else {
                    throw UnsupportedOperationException(TortaZa::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (tortaZa == null) {
                    throw IllegalArgumentException("Argument \"tortaZa\" is marked as non-null but was passed a null value")
                } else {
                    return TortaZaDetailsFragmentArgs(tortaZa)
                }
            } else {
                throw IllegalArgumentException("Required argument \"tortaZa\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
