/*
 * Packs and unpacks the form fragment's single required carId argument, either as a Bundle or from
 * a SavedStateHandle. For example, CarDetailsFormFragmentArgs(42).toBundle() stores "carId" = 42,
 * and fromBundle on that bundle returns carId 42.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CarDetailsFormFragmentArgs(
    val carId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("carId", this.carId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarDetailsFormFragmentArgs {
            bundle.setClassLoader(CarDetailsFormFragmentArgs::class.java.classLoader)
            val __carId : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which could
            // not be told apart from a real id of 0.
            if (bundle.containsKey("carId")) {
                __carId = bundle.getInt("carId")
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            return CarDetailsFormFragmentArgs(__carId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CarDetailsFormFragmentArgs {
            // Nullable because the handle can hold the key with a null value, and that case is
            // rejected below.
            val __carId : Int?
            if (savedStateHandle.contains("carId")) {
                __carId = savedStateHandle["carId"]
                if (__carId == null) {
                    throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            return CarDetailsFormFragmentArgs(__carId)
        }
    }
}
