/*
 * Converts the tutorial fragment's singlePage flag between the data class and a Bundle or
 * SavedStateHandle under the key "singlePage". toBundle always writes the key, and both readers
 * fall back to false when it is absent.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegistrationTutorialFragmentArgs(
  val singlePage: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("singlePage", this.singlePage)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationTutorialFragmentArgs {
      // Sets the class loader before any read, so values unparcelled from this bundle resolve
      // against this app's classes.
      bundle.setClassLoader(RegistrationTutorialFragmentArgs::class.java.classLoader)
      val __singlePage : Boolean
      // Checking the key first keeps the false default in the code, rather than relying on
      // getBoolean's own fallback for a missing key.
      if (bundle.containsKey("singlePage")) {
        __singlePage = bundle.getBoolean("singlePage")
      } else {
        __singlePage = false
      }
      return RegistrationTutorialFragmentArgs(__singlePage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RegistrationTutorialFragmentArgs {
      val __singlePage : Boolean?
      if (savedStateHandle.contains("singlePage")) {
        __singlePage = savedStateHandle["singlePage"]
        // A key that is present with a null value is rejected rather than defaulted, because the
        // field is a non-null Boolean.
        if (__singlePage == null) {
          throw IllegalArgumentException("Argument \"singlePage\" of type boolean does not support null values")
        }
      } else {
        __singlePage = false
      }
      return RegistrationTutorialFragmentArgs(__singlePage)
    }
  }
}
