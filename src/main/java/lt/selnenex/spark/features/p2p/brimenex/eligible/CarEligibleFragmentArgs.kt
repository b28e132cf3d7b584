/*
 * Carries the car id argument between a Bundle or SavedStateHandle and a typed object, and refuses
 * input that lacks it.
 */
package lt.selnenex.spark.features.p2p.brimenex.eligible

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class CarEligibleFragmentArgs(
  public val carId: Int,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("carId", this.carId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CarEligibleFragmentArgs {
      // Sets the class loader so the bundle can unparcel its values.
      bundle.setClassLoader(CarEligibleFragmentArgs::class.java.classLoader)
      val __carId : Int
      // The argument has no default, so a missing key is an error. For example, a bundle with
      // carId 7 yields CarEligibleFragmentArgs(7).
      if (bundle.containsKey("carId")) {
        __carId = bundle.getInt("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return CarEligibleFragmentArgs(__carId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CarEligibleFragmentArgs {
      val __carId : Int?
      if (savedStateHandle.contains("carId")) {
        __carId = savedStateHandle["carId"]
        // The key can be present with a null value, which an Int argument cannot take.
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return CarEligibleFragmentArgs(__carId)
    }
  }
}
