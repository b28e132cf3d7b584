/*
 * Holds one navigation argument, updateMapState, which defaults to false. It converts that
 * argument to and from a Bundle or a SavedStateHandle.
 */
package lt.selnenex.spark.function.map.cars

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DoNotDrinkAndDriveDialogFragmentArgs(
    val updateMapState: Boolean = false
): NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is always written, so fromBundle(toBundle()) returns an equal instance.
        result.putBoolean("updateMapState", this.updateMapState)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DoNotDrinkAndDriveDialogFragmentArgs {
            // The bundle reads with this class's class loader.
            bundle.setClassLoader(DoNotDrinkAndDriveDialogFragmentArgs::class.java.classLoader)
            val __updateMapState : Boolean
            // A missing key falls back to false, the same default as the constructor.
            if (bundle.containsKey("updateMapState")) {
                __updateMapState = bundle.getBoolean("updateMapState")
            } else {
                __updateMapState = false
            }
            return DoNotDrinkAndDriveDialogFragmentArgs(__updateMapState)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DoNotDrinkAndDriveDialogFragmentArgs {
            val __updateMapState : Boolean?
            if (savedStateHandle.contains("updateMapState")) {
                __updateMapState = savedStateHandle["updateMapState"]
                // The key is present but holds null, which a boolean argument does not allow, so
                // this fails rather than defaulting.
                if (__updateMapState == null) {
                    throw IllegalArgumentException(
                            "Argument \"updateMapState\" of type boolean does not support null values")
                }
            } else {
                __updateMapState = false
            }
            return DoNotDrinkAndDriveDialogFragmentArgs(__updateMapState)
        }
    }
}
