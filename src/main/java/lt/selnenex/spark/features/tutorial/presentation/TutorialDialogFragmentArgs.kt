/*
 * Carries the two boolean flags that the tutorial dialog is opened with, and converts them to and
 * from a Bundle or a SavedStateHandle. Both readers fall back to false when a key is missing, so
 * an empty container yields both flags off.
 */
package lt.selnenex.spark.features.tutorial.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TutorialDialogFragmentArgs(
    val fromHelpPage: Boolean = false,
    val updateMapState: Boolean = false
) : NavArgs {

    /**
     * Writes both flags under the same keys that fromBundle and fromSavedStateHandle read, so a
     * round trip returns an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromHelpPage", this.fromHelpPage)
        result.putBoolean("updateMapState", this.updateMapState)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialDialogFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = TutorialDialogFragmentArgs::class.java.classLoader
            val __fromHelpPage : Boolean
            if (bundle.containsKey("fromHelpPage")) {
                __fromHelpPage = bundle.getBoolean("fromHelpPage")
            } else {
                __fromHelpPage = false
            }
            val __updateMapState : Boolean
            if (bundle.containsKey("updateMapState")) {
                __updateMapState = bundle.getBoolean("updateMapState")
            } else {
                __updateMapState = false
            }
            return TutorialDialogFragmentArgs(__fromHelpPage, __updateMapState)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TutorialDialogFragmentArgs {
            val __fromHelpPage : Boolean?
            if (savedStateHandle.contains("fromHelpPage")) {
                // A key that is present but holds null is rejected rather than treated as false;
                // only an absent key falls back to the default.
                __fromHelpPage = savedStateHandle["fromHelpPage"]
                if (__fromHelpPage == null) {
                    throw IllegalArgumentException("Argument \"fromHelpPage\" of type boolean does not support null values")
                }
            } else {
                __fromHelpPage = false
            }
            val __updateMapState : Boolean?
            if (savedStateHandle.contains("updateMapState")) {
                __updateMapState = savedStateHandle["updateMapState"]
                if (__updateMapState == null) {
                    throw IllegalArgumentException("Argument \"updateMapState\" of type boolean does not support null values")
                }
            } else {
                __updateMapState = false
            }
            return TutorialDialogFragmentArgs(__fromHelpPage, __updateMapState)
        }
    }
}
