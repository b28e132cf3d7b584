/*
 * Carries the single gotMainOnClose flag for the in-progress screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "gotMainOnClose". Both readers fall back to true, the
 * constructor default, when the key is absent.
 */
package lt.selnenex.spark.features.p2p.brimenex.inprogress

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CheckUpInProgressFragmentArgs(
  val gotMainOnClose: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("gotMainOnClose", this.gotMainOnClose)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CheckUpInProgressFragmentArgs {
      bundle.setClassLoader(CheckUpInProgressFragmentArgs::class.java.classLoader)
      val __gotMainOnClose : Boolean
      // A missing key yields true, so a caller that passes no arguments gets navigation to main on
      // close.
      if (bundle.containsKey("gotMainOnClose")) {
        __gotMainOnClose = bundle.getBoolean("gotMainOnClose")
      } else {
        __gotMainOnClose = true
      }
      return CheckUpInProgressFragmentArgs(__gotMainOnClose)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CheckUpInProgressFragmentArgs {
      val __gotMainOnClose : Boolean?
      if (savedStateHandle.contains("gotMainOnClose")) {
        __gotMainOnClose = savedStateHandle["gotMainOnClose"]
        // The handle can hold the key with a null value, and that case throws instead of falling
        // back to true.
        if (__gotMainOnClose == null) {
          throw IllegalArgumentException("Argument \"gotMainOnClose\" of type boolean does not support null values")
        }
      } else {
        __gotMainOnClose = true
      }
      return CheckUpInProgressFragmentArgs(__gotMainOnClose)
    }
  }
}
