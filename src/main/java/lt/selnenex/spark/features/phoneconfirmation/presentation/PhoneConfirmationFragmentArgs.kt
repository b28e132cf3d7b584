/*
 * Typed navigation arguments for the phone confirmation screen. The flow source is written as a
 * Serializable under the key mfaFlowSource and can be read back from a Bundle or a
 * SavedStateHandle.
 */
package lt.selnenex.spark.features.phoneconfirmation.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class PhoneConfirmationFragmentArgs(
  val mfaFlowSource: MfaFlowSource
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putSerializable("mfaFlowSource", this.mfaFlowSource as Serializable)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhoneConfirmationFragmentArgs {
      // The class loader is set so the bundle can deserialize the enum.
      bundle.setClassLoader(PhoneConfirmationFragmentArgs::class.java.classLoader)
      // The nullable cast turns a missing key into null, and the elvis then throws.
      @Suppress("DEPRECATION")
      val __mfaFlowSource = bundle.getSerializable("mfaFlowSource") as MfaFlowSource?
        ?: throw IllegalArgumentException("Required argument \"mfaFlowSource\" is missing and does not have an android:defaultValue")
      return PhoneConfirmationFragmentArgs(__mfaFlowSource)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhoneConfirmationFragmentArgs {
      // A missing or null value throws, just as in fromBundle.
      val __mfaFlowSource = savedStateHandle.get<MfaFlowSource>("mfaFlowSource")
        ?: throw IllegalArgumentException("Required argument \"mfaFlowSource\" is missing and does not have an android:defaultValue")
      return PhoneConfirmationFragmentArgs(__mfaFlowSource)
    }
  }
}
