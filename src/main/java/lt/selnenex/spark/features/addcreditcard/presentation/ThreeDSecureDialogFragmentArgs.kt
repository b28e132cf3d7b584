/*
 * Holds the single optional "htmlForm" navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle. Both readers return null when the key is absent, so a missing key and a
 * stored null look the same to the dialog, which cancels on either.
 */
package lt.selnenex.spark.features.addcreditcard.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ThreeDSecureDialogFragmentArgs(
  val htmlForm: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key is written even when the value is null, so fromBundle finds the key and reads back
    // null.
    result.putString("htmlForm", this.htmlForm)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThreeDSecureDialogFragmentArgs {
      // Sets the bundle's class loader before anything is read from it.
      bundle.setClassLoader(ThreeDSecureDialogFragmentArgs::class.java.classLoader)
      val __htmlForm : String?
      if (bundle.containsKey("htmlForm")) {
        __htmlForm = bundle.getString("htmlForm")
      } else {
        __htmlForm = null
      }
      return ThreeDSecureDialogFragmentArgs(__htmlForm
      )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ThreeDSecureDialogFragmentArgs {
      val __htmlForm : String?
      if (savedStateHandle.contains("htmlForm")) {
        __htmlForm = savedStateHandle["htmlForm"]
      } else {
        __htmlForm = null
      }
      return ThreeDSecureDialogFragmentArgs(__htmlForm
      )
    }
  }
}
