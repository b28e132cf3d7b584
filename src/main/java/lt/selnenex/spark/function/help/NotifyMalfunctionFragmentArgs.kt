/*
 * Holds the optional plate number for the malfunction screen and converts it to and from a Bundle
 * or a SavedStateHandle. It uses the same "plateNumber" key as the help screen's action.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NotifyMalfunctionFragmentArgs(
  val plateNumber: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("plateNumber", this.plateNumber)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotifyMalfunctionFragmentArgs {
      // Sets the class loader before any read so values restored from a parcel resolve against
      // this app's classes.
      bundle.setClassLoader(NotifyMalfunctionFragmentArgs::class.java.classLoader)
      val __plateNumber : String?
      if (bundle.containsKey("plateNumber")) {
        __plateNumber = bundle.getString("plateNumber")
      } else {
        __plateNumber = null
      }
      return NotifyMalfunctionFragmentArgs(__plateNumber)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotifyMalfunctionFragmentArgs {
      val __plateNumber : String?
      if (savedStateHandle.contains("plateNumber")) {
        __plateNumber = savedStateHandle["plateNumber"]
      } else {
        __plateNumber = null
      }
      return NotifyMalfunctionFragmentArgs(__plateNumber)
    }
  }
}
