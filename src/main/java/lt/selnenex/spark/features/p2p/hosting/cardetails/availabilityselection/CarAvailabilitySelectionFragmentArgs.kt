/*
 * Carries the availability screen's four navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle, using the property names as keys. availableUntil is optional in
 * both readers and falls back to -1. The view model reads the arguments through
 * fromSavedStateHandle.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * availableUntil is the current availability end in epoch seconds, -1 when there is none;
 * maxDateTimestamp is the last day that can be picked, in milliseconds.
 */
data class CarAvailabilitySelectionFragmentArgs(
    val availableUntil: Long,
    val maxDateTimestamp: Long,
    val plateNumber: String,
    val carId: Int,
) : NavArgs {
    /**
     * Writes all four keys, so a bundle built here always satisfies both readers.
     */
    fun toBundle() =
        Bundle().apply {
            putLong("availableUntil", availableUntil)
            putLong("maxDateTimestamp", maxDateTimestamp)
            putString("plateNumber", plateNumber)
            putInt("carId", carId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarAvailabilitySelectionFragmentArgs {
            bundle.setClassLoader(CarAvailabilitySelectionFragmentArgs::class.java.classLoader)
            // Only plateNumber is enforced here; a missing maxDateTimestamp or carId comes back as
            // the Bundle default of 0.
            return CarAvailabilitySelectionFragmentArgs(
                bundle.getLong("availableUntil", -1L),
                bundle.getLong("maxDateTimestamp"),
                requireNotNull(bundle.getString("plateNumber")) { "Required argument \"plateNumber\" is missing" },
                bundle.getInt("carId"),
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) =
            CarAvailabilitySelectionFragmentArgs(
                savedStateHandle["availableUntil"] ?: -1L,
                requireNotNull(savedStateHandle["maxDateTimestamp"]) { "Required argument \"maxDateTimestamp\" is missing" },
                requireNotNull(savedStateHandle["plateNumber"]) { "Required argument \"plateNumber\" is missing" },
                requireNotNull(savedStateHandle["carId"]) { "Required argument \"carId\" is missing" },
            )
    }
}
