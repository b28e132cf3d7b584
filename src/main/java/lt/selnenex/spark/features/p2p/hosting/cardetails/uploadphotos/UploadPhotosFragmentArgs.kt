/*
 * Holds the car id argument of the upload-photos screen and converts it to and from a Bundle or a
 * SavedStateHandle under the "carId" key.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UploadPhotosFragmentArgs(
    val carId: Int,
) : NavArgs {
    fun toBundle() =
        Bundle().apply {
            putInt("carId", this@UploadPhotosFragmentArgs.carId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadPhotosFragmentArgs {
            // Sets the class loader before any value is read, so the Bundle is unpacked with this
            // class's loader.
            bundle.setClassLoader(UploadPhotosFragmentArgs::class.java.classLoader)
            val __carId: Int
            // The key check is needed because getInt returns 0 for a missing key, which would
            // otherwise pass silently as car id 0.
            if (bundle.containsKey("carId")) {
                __carId = bundle.getInt("carId")
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            return UploadPhotosFragmentArgs(__carId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UploadPhotosFragmentArgs {
            val __carId: Int?
            if (savedStateHandle.contains("carId")) {
                __carId = savedStateHandle["carId"]
                // A key that is present but holds null is rejected as well, since carId is a
                // non-null Int.
                if (__carId == null) {
                    throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            return UploadPhotosFragmentArgs(__carId)
        }
    }
}
