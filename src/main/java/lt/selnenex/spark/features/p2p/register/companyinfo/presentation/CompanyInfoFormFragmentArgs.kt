/*
 * Holds the integer "carId" navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle. Both factories throw IllegalArgumentException when the key is absent, because
 * the argument has no default value.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CompanyInfoFormFragmentArgs(
  val carId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("carId", this.carId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CompanyInfoFormFragmentArgs {
      bundle.setClassLoader(CompanyInfoFormFragmentArgs::class.java.classLoader)
      val __carId : Int
      // The key is checked first because getInt returns 0 for a missing key, which would look the
      // same as a real carId of 0.
      if (bundle.containsKey("carId")) {
        __carId = bundle.getInt("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return CompanyInfoFormFragmentArgs(__carId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompanyInfoFormFragmentArgs {
      val __carId : Int?
      if (savedStateHandle.contains("carId")) {
        __carId = savedStateHandle["carId"]
        // The handle can map the key to null, so the key being present is not enough. For example,
        // "carId" set to null throws here instead of producing a value.
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return CompanyInfoFormFragmentArgs(__carId)
    }
  }
}
