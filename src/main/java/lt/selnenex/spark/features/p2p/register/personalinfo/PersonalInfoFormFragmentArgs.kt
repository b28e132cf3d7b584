/*
 * Carries the carId required by the personal info form and converts it to and from a Bundle or a
 * SavedStateHandle under the key "carId". This is the same key SelectCarOwnerContent writes
 * through toBundle.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PersonalInfoFormFragmentArgs(
  val carId: Int
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName", "PropertyName")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putInt("carId", this.carId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PersonalInfoFormFragmentArgs {
      // The class loader is set before any read, so values unparcel with this app's classes.
      bundle.setClassLoader(PersonalInfoFormFragmentArgs::class.java.classLoader)
      val __result : PersonalInfoFormFragmentArgs
      // No default exists, so a missing key throws. Reading back
      // PersonalInfoFormFragmentArgs(5).toBundle() here gives carId 5.
      if (bundle.containsKey("carId")) {
        val carId : Int
        carId = bundle.getInt("carId")
        __result = PersonalInfoFormFragmentArgs(carId)
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return __result
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonalInfoFormFragmentArgs {
      val __result : PersonalInfoFormFragmentArgs
      if (savedStateHandle.contains("carId")) {
        val carId : Int?
        carId = savedStateHandle["carId"]
        // A key that is present but mapped to null also throws, since carId is a non-null Int.
        if (carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
        __result = PersonalInfoFormFragmentArgs(carId)
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return __result
    }
  }
}
