/*
 * Carries the arguments of the BriviRio screen, a car id, plate number and car source, and
 * converts them to and from a Bundle or a SavedStateHandle. toBundle writes fixed keys and both
 * readers look up the same keys, so the three must stay in sync. Car id and plate number are
 * required and fail with IllegalArgumentException when missing or null, while source falls back to
 * CarSource.Map when absent.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import lt.selnenex.spark.features.ixlato.CarSource

/**
 * source defaults to CarSource.Map, the same default both readers apply when the key is absent.
 */
data class BriviRioFragmentArgs(
  val carId: Long,
  val plateNumber: String,
  val source: CarSource = CarSource.Map
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("carId", this.carId)
    result.putString("plateNumber", this.plateNumber)
    // CarSource is written as Parcelable if it implements that, else as Serializable; with
    // neither, the key is left out and readers then apply the Map default.
    if (Parcelable::class.java.isAssignableFrom(CarSource::class.java)) {
      result.putParcelable("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
      result.putSerializable("source", this.source as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): BriviRioFragmentArgs {
      // The class loader is set before reading so that a Parcelable source can be unmarshalled
      // with this app's classes.
      bundle.setClassLoader(BriviRioFragmentArgs::class.java.classLoader)
      val __carId : Long
      // containsKey is checked first because getLong returns 0 for a missing key, which would
      // otherwise pass as a valid id.
      if (bundle.containsKey("carId")) {
        __carId = bundle.getLong("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __plateNumber : String?
      if (bundle.containsKey("plateNumber")) {
        __plateNumber = bundle.getString("plateNumber")
        if (__plateNumber == null) {
          throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
      }
      val __source : CarSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(CarSource::class.java) ||
            Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
          // A present key holding null is rejected rather than defaulted; only an absent key gives
          // Map. bundle.get is the untyped getter, so the value is cast.
          __source = bundle.get("source") as CarSource?
          if (__source == null) {
            throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only if CarSource implements neither interface while the key is present.
          throw UnsupportedOperationException(CarSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __source = CarSource.Map
      }
      return BriviRioFragmentArgs(__carId, __plateNumber, __source)
    }

    @JvmStatic
    @JvmName("fromSavedStateHandle")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BriviRioFragmentArgs {
      val __carId : Long?
      if (savedStateHandle.contains("carId")) {
        __carId = savedStateHandle["carId"]
        // Unlike getLong on a Bundle, the saved-state lookup can yield null, so a present but null
        // car id is rejected here too.
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __plateNumber : String?
      if (savedStateHandle.contains("plateNumber")) {
        __plateNumber = savedStateHandle["plateNumber"]
        if (__plateNumber == null) {
          throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
      }
      val __source : CarSource?
      if (savedStateHandle.contains("source")) {
        if (Parcelable::class.java.isAssignableFrom(CarSource::class.java) ||
            Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
          __source = savedStateHandle["source"]
          if (__source == null) {
            throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(CarSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __source = CarSource.Map
      }
      return BriviRioFragmentArgs(__carId, __plateNumber, __source)
    }
  }
}
