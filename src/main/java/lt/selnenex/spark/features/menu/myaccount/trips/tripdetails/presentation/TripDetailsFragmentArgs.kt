/*
 * Carries the one required PastReservation argument for the trip details screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key "pastReservation". toBundle writes the
 * value, and both readers return it or throw when the key is missing or holds null.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.shared.data.model.PastReservation

data class TripDetailsFragmentArgs(
  val pastReservation: PastReservation
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs at run time on the class and tests Parcelable first, so a type that
    // implements both interfaces is written with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(PastReservation::class.java)) {
      result.putParcelable("pastReservation", this.pastReservation as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PastReservation::class.java)) {
      result.putSerializable("pastReservation", this.pastReservation as Serializable)
    } else {
      // Reached only when PastReservation implements neither interface, so writing the arguments
      // fails at once instead of producing a bundle without the reservation.
      throw UnsupportedOperationException(PastReservation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TripDetailsFragmentArgs {
      // The class loader is set before reading so that a Parcelable value of an app class can be
      // unparcelled from the bundle.
      bundle.classLoader = TripDetailsFragmentArgs::class.java.classLoader
      val __pastReservation : PastReservation?
      if (bundle.containsKey("pastReservation")) {
        if (Parcelable::class.java.isAssignableFrom(PastReservation::class.java) ||
            Serializable::class.java.isAssignableFrom(PastReservation::class.java)) {
          // bundle.get is untyped, and the cast is to a nullable type so that a stored null
          // reaches the explicit null check below; a value of another type fails here with
          // ClassCastException.
          __pastReservation = bundle.get("pastReservation") as PastReservation?
        } else {
          throw UnsupportedOperationException(PastReservation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a stored null both end in IllegalArgumentException, so callers never
        // get args without a reservation.
        if (__pastReservation == null) {
          throw IllegalArgumentException("Argument \"pastReservation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pastReservation\" is missing and does not have an android:defaultValue")
      }
      return TripDetailsFragmentArgs(__pastReservation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TripDetailsFragmentArgs {
      val __pastReservation : PastReservation?
      if (savedStateHandle.contains("pastReservation")) {
        if (Parcelable::class.java.isAssignableFrom(PastReservation::class.java) ||
            Serializable::class.java.isAssignableFrom(PastReservation::class.java)) {
          __pastReservation = savedStateHandle.get<PastReservation?>("pastReservation")
        } else {
          throw UnsupportedOperationException(PastReservation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__pastReservation == null) {
          throw IllegalArgumentException("Argument \"pastReservation\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pastReservation\" is missing and does not have an android:defaultValue")
      }
      return TripDetailsFragmentArgs(__pastReservation)
    }
  }
}
