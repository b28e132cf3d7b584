/*
 * Carries the single required carId argument for the owner-selection destination. It converts that
 * argument to and from a Bundle or a SavedStateHandle, both keyed by the literal "carId".
 */
package lt.selnenex.spark.features.p2p.register.owner

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectCarOwnerFragmentArgs(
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
    fun fromBundle(bundle: Bundle): SelectCarOwnerFragmentArgs {
      // The class loader is set before the bundle is read, so any unparceling uses this app's
      // classes.
      bundle.setClassLoader(SelectCarOwnerFragmentArgs::class.java.classLoader)
      val __result : SelectCarOwnerFragmentArgs
      // A missing key throws instead of falling back to a default, since the argument has none. A
      // bundle made by toBundle with carId 12 yields carId 12 here.
      if (bundle.containsKey("carId")) {
        val carId : Int
        carId = bundle.getInt("carId")
        __result = SelectCarOwnerFragmentArgs(carId)
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return __result
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectCarOwnerFragmentArgs {
      val __result : SelectCarOwnerFragmentArgs
      if (savedStateHandle.contains("carId")) {
        val carId : Int?
        carId = savedStateHandle["carId"]
        // The handle can hold the key mapped to null. That case also throws, because carId is a
        // non-null Int.
        if (carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
        __result = SelectCarOwnerFragmentArgs(carId)
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return __result
    }
  }
}
