/*
 * Carries the car id this screen needs as a typed navigation argument. It can be rebuilt from a
 * Bundle or a SavedStateHandle and written back with toBundle, and all three use the same "carId"
 * key so the forms round-trip.
 */
package lt.selnenex.spark.features.p2p.cardetails.addphotos

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddPhotosFragmentArgs(
    val carId: Int
) : NavArgs {
    companion object {
        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddPhotosFragmentArgs {
            bundle.setClassLoader(AddPhotosFragmentArgs::class.java.classLoader)
            val __carId : Int
            // The presence check is needed because getInt returns 0 for a missing key, which would
            // otherwise pass as a real id.
            if (bundle.containsKey("carId")) {
                __carId = bundle.getInt("carId")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"carId\" is missing and does not have an android:defaultValue"
                )
            }
            return AddPhotosFragmentArgs(__carId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):AddPhotosFragmentArgs {
            val __carId : Int?
            if (savedStateHandle.contains("carId")) {
                // The key can be present with a stored null value. Because carId is a non-null
                // Int, that case throws here instead of failing when it is unboxed.
                __carId = savedStateHandle.get<Int?>("carId")
                if (__carId == null) {
                    throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"carId\" is missing and does not have an android:defaultValue"
                )
            }
            return AddPhotosFragmentArgs(__carId)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("carId", this.carId)
        return __result
    }
}
