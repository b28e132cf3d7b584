/*
 * Carries the one required navigation argument, the id of the phone code to preselect. It converts
 * that id to and from a Bundle or a SavedStateHandle under the key "preselectedPhoneCodeId". Both
 * readers throw IllegalArgumentException when the key is absent, because no default exists.
 */
package lt.selnenex.spark.features.evvivo.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EvviVoFragmentArgs(
  val preselectedPhoneCodeId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("preselectedPhoneCodeId", this.preselectedPhoneCodeId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EvviVoFragmentArgs {
      // Sets the class loader before any read, so the Bundle can unparcel its contents.
      bundle.setClassLoader(EvviVoFragmentArgs::class.java.classLoader)
      val __preselectedPhoneCodeId : Long
      if (bundle.containsKey("preselectedPhoneCodeId")) {
        __preselectedPhoneCodeId = bundle.getLong("preselectedPhoneCodeId")
      } else {
        throw IllegalArgumentException("Required argument \"preselectedPhoneCodeId\" is missing and does not have an android:defaultValue")
      }
      return EvviVoFragmentArgs(__preselectedPhoneCodeId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EvviVoFragmentArgs {
      // This is nullable because a SavedStateHandle lookup can yield null. A stored null is
      // rejected below, since the property is a non-null Long.
      val __preselectedPhoneCodeId : Long?
      if (savedStateHandle.contains("preselectedPhoneCodeId")) {
        __preselectedPhoneCodeId = savedStateHandle["preselectedPhoneCodeId"]
        if (__preselectedPhoneCodeId == null) {
          throw IllegalArgumentException("Argument \"preselectedPhoneCodeId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preselectedPhoneCodeId\" is missing and does not have an android:defaultValue")
      }
      return EvviVoFragmentArgs(__preselectedPhoneCodeId)
    }
  }
}
