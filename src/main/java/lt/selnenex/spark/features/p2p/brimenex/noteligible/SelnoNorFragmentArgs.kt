/*
 * Carries this destination's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. carId is required and has no default, so both readers throw
 * IllegalArgumentException when it is absent. gotMainOnClose falls back to true when it is
 * missing. The key strings must match across all three methods, since fromBundle reads what
 * toBundle writes.
 */
package lt.selnenex.spark.features.p2p.brimenex.noteligible

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelnoNorFragmentArgs(
    val carId: Int,
    val gotMainOnClose: Boolean = true,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("carId", this.carId)
        result.putBoolean("gotMainOnClose", this.gotMainOnClose)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelnoNorFragmentArgs {
            bundle.classLoader = SelnoNorFragmentArgs::class.java.classLoader
            val __carId : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // otherwise pass silently as a car id.
            if (bundle.containsKey("carId")) {
                __carId = bundle.getInt("carId")
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            val __gotMainOnClose : Boolean
            if (bundle.containsKey("gotMainOnClose")) {
                __gotMainOnClose = bundle.getBoolean("gotMainOnClose")
            } else {
                __gotMainOnClose = true
            }
            return SelnoNorFragmentArgs(__carId, __gotMainOnClose)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelnoNorFragmentArgs {
            val __carId : Int?
            if (savedStateHandle.contains("carId")) {
                __carId = savedStateHandle.get<Int?>("carId")
                // The handle can hold an explicit null under a present key, so presence alone is
                // not enough, and a stored null is rejected just like a missing value.
                if (__carId == null) {
                    throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            val __gotMainOnClose : Boolean?
            if (savedStateHandle.contains("gotMainOnClose")) {
                __gotMainOnClose = savedStateHandle.get<Boolean?>("gotMainOnClose")
                if (__gotMainOnClose == null) {
                    throw IllegalArgumentException("Argument \"gotMainOnClose\" of type boolean does not support null values")
                }
            } else {
                // A missing flag defaults to true, matching the constructor default, while a
                // stored false is kept as false.
                __gotMainOnClose = true
            }
            return SelnoNorFragmentArgs(__carId, __gotMainOnClose)
        }
    }
}
