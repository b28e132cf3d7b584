/*
 * Carries the screen's arguments and converts them to and from a Bundle or a SavedStateHandle
 * under fixed string keys. toBundle writes car, mode and specialPaymentCondition as Parcelable or
 * Serializable, depending on what each class implements, and then writes three booleans.
 * fromBundle and fromSavedStateHandle read the same keys back. On both read paths car is required,
 * while each other key falls back to the constructor's default when it is absent. A key that is
 * present but holds null is rejected with IllegalArgumentException instead of being defaulted, so
 * an absent key and a null value are handled differently.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.Car

/**
 * The defaults declared here must match the fallbacks in fromBundle and fromSavedStateHandle. If
 * one is changed without the others, args built directly and args read back from a Bundle that
 * lacks the key end up with different values.
 */
data class ObteTiaFragmentArgs(
    val car: Car,
    val mode: ObteTiaMode = ObteTiaMode.Standard,
    val specialPaymentCondition: SpecialPaymentCondition = SpecialPaymentCondition.None,
    val membershipAvailable: Boolean = false,
    val hasMembershipPlan: Boolean = false,
    val planSupportsExclusiveCars: Boolean = false
) : NavArgs {
  /**
   * Builds a new Bundle on each call. The key strings must match the ones read by fromBundle and
   * fromSavedStateHandle, or values are lost on the way back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not the runtime value, so the same branch runs for
    // every instance. Parcelable wins when a class implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(Car::class.java)) {
      result.putParcelable("car", this.car as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Car::class.java)) {
      result.putSerializable("car", this.car as Serializable)
    } else {
      // Reached only when Car implements neither interface, in which case every call fails, not
      // just some.
      throw UnsupportedOperationException(Car::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Unlike car, there is no else branch here: if ObteTiaMode were neither Parcelable nor
    // Serializable, mode would be left out silently and the reader would fall back to Standard.
    if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
      result.putParcelable("mode", this.mode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
      result.putSerializable("mode", this.mode as Serializable)
    }
    // Follows the same pattern as mode: with no else branch, an unsupported type would be left out
    // and read back as None.
    if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
      result.putParcelable("specialPaymentCondition", this.specialPaymentCondition as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
      result.putSerializable("specialPaymentCondition", this.specialPaymentCondition as
          Serializable)
    }
    // All three booleans are always written, so a Bundle from toBundle holds these keys even when
    // they are false.
    result.putBoolean("membershipAvailable", this.membershipAvailable)
    result.putBoolean("hasMembershipPlan", this.hasMembershipPlan)
    result.putBoolean("planSupportsExclusiveCars", this.planSupportsExclusiveCars)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ObteTiaFragmentArgs {
      // Sets the loader that the Bundle uses when it unparcels the custom Parcelable values read
      // below.
      bundle.setClassLoader(ObteTiaFragmentArgs::class.java.classLoader)
      val __car : Car?
      if (bundle.containsKey("car")) {
        if (Parcelable::class.java.isAssignableFrom(Car::class.java) ||
            Serializable::class.java.isAssignableFrom(Car::class.java)) {
          // bundle.get returns an untyped value, so this cast throws ClassCastException if the key
          // holds a value of some other type.
          __car = bundle.get("car") as Car?
        } else {
          throw UnsupportedOperationException(Car::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is an error, not a default. For example, a
        // Bundle built with putParcelable("car", null) ends up here.
        if (__car == null) {
          throw IllegalArgumentException("Argument \"car\" is marked as non-null but was passed a null value.")
        }
      } else {
        // car has no fallback, so a Bundle without this key can never produce args.
        throw IllegalArgumentException("Required argument \"car\" is missing and does not have an android:defaultValue")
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
        // A missing mode falls back to Standard, matching the constructor default.
        __mode = ObteTiaMode.Standard
      }
      val __specialPaymentCondition : SpecialPaymentCondition?
      if (bundle.containsKey("specialPaymentCondition")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
          __specialPaymentCondition = bundle.get("specialPaymentCondition") as SpecialPaymentCondition?
        } else {
          throw UnsupportedOperationException(SpecialPaymentCondition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__specialPaymentCondition == null) {
          throw IllegalArgumentException("Argument \"specialPaymentCondition\" is marked as non-null but was passed a null value.")
        }
      } else {
        __specialPaymentCondition = SpecialPaymentCondition.None
      }
      val __membershipAvailable : Boolean
      if (bundle.containsKey("membershipAvailable")) {
        // Bundle.getBoolean returns false when the stored value is not a boolean, so a wrongly
        // typed value becomes false instead of throwing.
        __membershipAvailable = bundle.getBoolean("membershipAvailable")
      } else {
        __membershipAvailable = false
      }
      val __hasMembershipPlan : Boolean
      if (bundle.containsKey("hasMembershipPlan")) {
        __hasMembershipPlan = bundle.getBoolean("hasMembershipPlan")
      } else {
        __hasMembershipPlan = false
      }
      val __planSupportsExclusiveCars : Boolean
      if (bundle.containsKey("planSupportsExclusiveCars")) {
        __planSupportsExclusiveCars = bundle.getBoolean("planSupportsExclusiveCars")
      } else {
        __planSupportsExclusiveCars = false
      }
      // The arguments are positional. The three booleans share a type, so swapping any two would
      // still compile but assign the wrong flags.
      return ObteTiaFragmentArgs(__car, __mode, __specialPaymentCondition,
          __membershipAvailable, __hasMembershipPlan, __planSupportsExclusiveCars)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ObteTiaFragmentArgs {
      val __car : Car?
      if (savedStateHandle.contains("car")) {
        if (Parcelable::class.java.isAssignableFrom(Car::class.java) ||
            Serializable::class.java.isAssignableFrom(Car::class.java)) {
          __car = savedStateHandle.get<Car?>("car")
        } else {
          throw UnsupportedOperationException(Car::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__car == null) {
          throw IllegalArgumentException("Argument \"car\" is marked as non-null but was passed a null value")
        }
      } else {
        // Like fromBundle, a handle without car cannot produce args, because car is the only
        // argument with no default.
        throw IllegalArgumentException("Required argument \"car\" is missing and does not have an android:defaultValue")
      }
      val __mode : ObteTiaMode?
      if (savedStateHandle.contains("mode")) {
        if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java) ||
            Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
          __mode = savedStateHandle.get<ObteTiaMode?>("mode")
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
          __specialPaymentCondition = savedStateHandle.get<SpecialPaymentCondition?>("specialPaymentCondition")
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
      val __membershipAvailable : Boolean?
      if (savedStateHandle.contains("membershipAvailable")) {
        // Reads through the indexing operator into a Boolean? so that the null check below can
        // tell a stored null apart from a missing key.
        __membershipAvailable = savedStateHandle["membershipAvailable"]
        if (__membershipAvailable == null) {
          throw IllegalArgumentException("Argument \"membershipAvailable\" of type boolean does not support null values")
        }
      } else {
        __membershipAvailable = false
      }
      val __hasMembershipPlan : Boolean?
      if (savedStateHandle.contains("hasMembershipPlan")) {
        __hasMembershipPlan = savedStateHandle["hasMembershipPlan"]
        if (__hasMembershipPlan == null) {
          throw IllegalArgumentException("Argument \"hasMembershipPlan\" of type boolean does not support null values")
        }
      } else {
        __hasMembershipPlan = false
      }
      val __planSupportsExclusiveCars : Boolean?
      if (savedStateHandle.contains("planSupportsExclusiveCars")) {
        __planSupportsExclusiveCars = savedStateHandle["planSupportsExclusiveCars"]
        if (__planSupportsExclusiveCars == null) {
          throw IllegalArgumentException("Argument \"planSupportsExclusiveCars\" of type boolean does not support null values")
        }
      } else {
        __planSupportsExclusiveCars = false
      }
      // The order must match the constructor's parameter order, just as in fromBundle.
      return ObteTiaFragmentArgs(__car, __mode, __specialPaymentCondition,
          __membershipAvailable, __hasMembershipPlan, __planSupportsExclusiveCars)
    }
  }
}
