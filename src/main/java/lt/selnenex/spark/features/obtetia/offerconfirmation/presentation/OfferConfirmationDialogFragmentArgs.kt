/*
 * Carries the five arguments of the offer confirmation dialog and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle writes each value under a fixed string key, and
 * fromBundle and fromSavedStateHandle read the same keys back, so a key renamed in one place must
 * be renamed in all three. The trip and car id are required, and reading throws
 * IllegalArgumentException when either is missing. The currency symbol, mode and special payment
 * condition fall back to defaults instead. Object-typed values are stored as Parcelable or
 * Serializable, depending on which interface their class implements when checked at run time.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.LongTermTrip

/**
 * Immutable value holder used as NavArgs. Equality, hashing and toString all cover the same five
 * properties.
 */
class OfferConfirmationDialogFragmentArgs(
  public val longTermTrip: LongTermTrip,
  public val carId: Long,
  public val currencySymbol: String,
  public val mode: ObteTiaMode,
  public val specialPaymentCondition: SpecialPaymentCondition,
) : NavArgs {
  /**
   * Returns a new Bundle on each call. The run-time checks try Parcelable before Serializable, so
   * a type that implements both is stored with putParcelable. A trip type that implements neither
   * throws UnsupportedOperationException.
   */
  @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
      result.putParcelable("longTermTrip", this.longTermTrip as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
      result.putSerializable("longTermTrip", this.longTermTrip as Serializable)
    } else {
      throw UnsupportedOperationException(LongTermTrip::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a primitive long, which fromBundle reads back with getLong.
    result.putLong("carId", this.carId)
    result.putString("currencySymbol", this.currencySymbol)
    // Mode and special payment condition follow the same Parcelable-first choice as the trip.
    if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
      result.putParcelable("mode", this.mode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
      result.putSerializable("mode", this.mode as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
      result.putParcelable("specialPaymentCondition",
          this.specialPaymentCondition as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
      result.putSerializable("specialPaymentCondition",
          this.specialPaymentCondition as Serializable)
    }
    return result
  }

  /**
   * Requires the exact same runtime class, then compares every property with ==. Two instances
   * that differ only in currencySymbol are therefore unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as OfferConfirmationDialogFragmentArgs

    if (longTermTrip != other.longTermTrip) return false
    if (carId != other.carId) return false
    if (currencySymbol != other.currencySymbol) return false
    if (mode != other.mode) return false
    if (specialPaymentCondition != other.specialPaymentCondition) return false

    return true
  }

  /**
   * Folds the property hashes in the same order as equals, multiplying by 31 at each step. For
   * example, a trip hash of 1 and carId 5 give 31*1+5 = 36 before the currency symbol is added.
   * Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = longTermTrip.hashCode()
    result = 31 * result + carId.hashCode()
    result = 31 * result + currencySymbol.hashCode()
    result = 31 * result + mode.hashCode()
    result = 31 * result + specialPaymentCondition.hashCode()
    return result
  }

  override fun toString(): String =
      "OfferConfirmationDialogFragmentArgs(longTermTrip=$longTermTrip, carId=$carId, currencySymbol=$currencySymbol, mode=$mode, specialPaymentCondition=$specialPaymentCondition)"

  public companion object {
    @JvmStatic
    @SuppressWarnings("deprecation")
    public fun fromBundle(bundle: Bundle): OfferConfirmationDialogFragmentArgs {
      // Points the bundle at this class's loader so that the app's own Parcelable classes can be
      // resolved when the bundle is unparcelled.
      bundle.classLoader = OfferConfirmationDialogFragmentArgs::class.java.classLoader
      val __longTermTrip : LongTermTrip?
      if (bundle.containsKey("longTermTrip")) {
        if (Parcelable::class.java.isAssignableFrom(LongTermTrip::class.java) ||
            Serializable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
          // The untyped get returns whichever Parcelable or Serializable was stored, and that is
          // why deprecation warnings are suppressed above. A value of another type under this key
          // fails the cast with ClassCastException.
          __longTermTrip = bundle.get("longTermTrip") as LongTermTrip?
        } else {
          throw UnsupportedOperationException(LongTermTrip::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, because
        // the property is non-null.
        if (__longTermTrip == null) {
          throw IllegalArgumentException("Argument \"longTermTrip\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"longTermTrip\" is missing and does not have an android:defaultValue")
      }
      val __carId : Long
      if (bundle.containsKey("carId")) {
        // getLong returns 0 rather than throwing if the key holds a non-long value, so only a
        // missing key is detected here.
        __carId = bundle.getLong("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __currencySymbol : String?
      if (bundle.containsKey("currencySymbol")) {
        __currencySymbol = bundle.getString("currencySymbol")
        if (__currencySymbol == null) {
          throw IllegalArgumentException("Argument \"currencySymbol\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Unlike the trip and car id, a missing currency symbol is not an error and a default is
        // used instead.
        __currencySymbol = ""
      }
      val __mode : ObteTiaMode?
      if (bundle.containsKey("mode")) {
        if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java) ||
            Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
          __mode = bundle.get("mode") as ObteTiaMode?
        } else {
          throw UnsupportedOperationException(ObteTiaMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mode == null) {
          throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent mode means ObteTiaMode.Standard. A mode key stored with a null value still
        // throws.
        __mode = ObteTiaMode.Standard
      }
      val __specialPaymentCondition : SpecialPaymentCondition?
      if (bundle.containsKey("specialPaymentCondition")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
          __specialPaymentCondition =
              bundle.get("specialPaymentCondition") as SpecialPaymentCondition?
        } else {
          throw UnsupportedOperationException(SpecialPaymentCondition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__specialPaymentCondition == null) {
          throw IllegalArgumentException("Argument \"specialPaymentCondition\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent condition means SpecialPaymentCondition.None.
        __specialPaymentCondition = SpecialPaymentCondition.None
      }
      return OfferConfirmationDialogFragmentArgs(__longTermTrip, __carId, __currencySymbol, __mode,
          __specialPaymentCondition)
    }

    /**
     * Mirrors fromBundle for a SavedStateHandle, with the same keys, defaults and errors. No
     * class-loader step is done here, and values are read through the handle's generic get
     * operator.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OfferConfirmationDialogFragmentArgs {
      val __longTermTrip : LongTermTrip?
      if (savedStateHandle.contains("longTermTrip")) {
        if (Parcelable::class.java.isAssignableFrom(LongTermTrip::class.java) ||
            Serializable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
          // The generic get infers LongTermTrip from the declared type, so a wrong stored type is
          // not caught by an explicit check here.
          __longTermTrip = savedStateHandle["longTermTrip"]
        } else {
          throw UnsupportedOperationException(LongTermTrip::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__longTermTrip == null) {
          throw IllegalArgumentException("Argument \"longTermTrip\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"longTermTrip\" is missing and does not have an android:defaultValue")
      }
      val __carId : Long?
      if (savedStateHandle.contains("carId")) {
        // Read as a nullable Long because the handle can return null, so a stored null is rejected
        // explicitly. fromBundle cannot see such a null through getLong.
        __carId = savedStateHandle["carId"]
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __currencySymbol : String?
      if (savedStateHandle.contains("currencySymbol")) {
        __currencySymbol = savedStateHandle["currencySymbol"]
        if (__currencySymbol == null) {
          throw IllegalArgumentException("Argument \"currencySymbol\" is marked as non-null but was passed a null value")
        }
      } else {
        // Same default as fromBundle when the currency symbol key is absent.
        __currencySymbol = ""
      }
      val __mode : ObteTiaMode?
      if (savedStateHandle.contains("mode")) {
        if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java) ||
            Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
          __mode = savedStateHandle["mode"]
        } else {
          throw UnsupportedOperationException(ObteTiaMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mode == null) {
          throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value")
        }
      } else {
        __mode = ObteTiaMode.Standard
      }
      val __specialPaymentCondition : SpecialPaymentCondition?
      if (savedStateHandle.contains("specialPaymentCondition")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
          __specialPaymentCondition = savedStateHandle["specialPaymentCondition"]
        } else {
          throw UnsupportedOperationException(SpecialPaymentCondition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__specialPaymentCondition == null) {
          throw IllegalArgumentException("Argument \"specialPaymentCondition\" is marked as non-null but was passed a null value")
        }
      } else {
        __specialPaymentCondition = SpecialPaymentCondition.None
      }
      return OfferConfirmationDialogFragmentArgs(__longTermTrip, __carId, __currencySymbol, __mode,
          __specialPaymentCondition)
    }
  }
}
