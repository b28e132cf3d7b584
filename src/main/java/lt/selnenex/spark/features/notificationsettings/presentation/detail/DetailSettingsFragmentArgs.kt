/*
 * Navigation arguments for the detail settings screen, holding the single required configId. They
 * can be written to a Bundle, or read back from a Bundle or from a SavedStateHandle. Both readers
 * reject a missing key and a null value with IllegalArgumentException, so a built instance always
 * has a non-null configId.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

internal data class DetailSettingsFragmentArgs(
    val configId: String
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("configId", configId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailSettingsFragmentArgs {
            // Sets the class loader before any read, so the bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = DetailSettingsFragmentArgs::class.java.classLoader
            // Checks the key first, so that a missing argument and an explicitly null one fail
            // with different messages.
            if (!bundle.containsKey("configId")) {
                throw IllegalArgumentException("Required argument \"configId\" is missing and does not have an android:defaultValue")
            }
            return DetailSettingsFragmentArgs(
                bundle.getString("configId") ?: throw IllegalArgumentException("Argument \"configId\" is marked as non-null but was passed a null value.")
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DetailSettingsFragmentArgs {
            // Same contract as fromBundle, used when the ViewModel reads its arguments from the
            // saved state.
            if (!savedStateHandle.contains("configId")) {
                throw IllegalArgumentException("Required argument \"configId\" is missing and does not have an android:defaultValue")
            }
            return DetailSettingsFragmentArgs(
                savedStateHandle.get<String>("configId")
                    ?: throw IllegalArgumentException("Argument \"configId\" is marked as non-null but was passed a null value")
            )
        }
    }
}
