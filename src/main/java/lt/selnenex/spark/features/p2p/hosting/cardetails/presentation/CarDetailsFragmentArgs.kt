/*
 * Holds the car details screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. carId is required, and a missing carId throws IllegalArgumentException.
 * carModel falls back to an empty string when the key is absent, but a key present with a null
 * value is rejected.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CarDetailsFragmentArgs(

  val carId: Int,

  val carModel: String = ""

) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("carId", this.carId)
    result.putString("carModel", this.carModel)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CarDetailsFragmentArgs {
      bundle.setClassLoader(CarDetailsFragmentArgs::class.java.classLoader)
      val __carId : Int
      // Bundle.getInt returns 0 for a missing key, so only this containsKey check makes carId
      // required.
      if (bundle.containsKey("carId")) {
        __carId = bundle.getInt("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __carModel : String?
      if (bundle.containsKey("carModel")) {
        __carModel = bundle.getString("carModel")
        // An explicit null differs from an absent key: absent gives "", while present-but-null
        // throws.
        if (__carModel == null) {
          throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        __carModel = ""
      }
      return CarDetailsFragmentArgs(__carId, __carModel)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CarDetailsFragmentArgs {
      val __carId : Int?
      if (savedStateHandle.contains("carId")) {
        // The handle can hold null for the key, so the Int? read is checked before it is passed to
        // the non-null constructor parameter.
        __carId = savedStateHandle["carId"]
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      val __carModel : String?
      if (savedStateHandle.contains("carModel")) {
        __carModel = savedStateHandle["carModel"]
        if (__carModel == null) {
          throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value")
        }
      } else {
        __carModel = ""
      }
      return CarDetailsFragmentArgs(__carId, __carModel)
    }
  }
}
