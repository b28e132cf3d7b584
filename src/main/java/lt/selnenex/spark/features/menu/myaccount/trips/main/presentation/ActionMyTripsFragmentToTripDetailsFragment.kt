/*
 * Packs one PastReservation into the argument Bundle for the action from the trips list to trip
 * details. Each read of arguments builds a new Bundle holding the reservation under the key
 * "pastReservation".
 */
package lt.selnenex.spark.features.menu.myaccount.trips.main.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.PastReservation

internal data class ActionMyTripsFragmentToTripDetailsFragment(
    val pastReservation: PastReservation,
) : NavDirections {
    override val actionId = R.id.action_myTripsFragment_to_tripDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the class, not the instance, so every call takes the same branch; a
            // type that implements both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(PastReservation::class.java)) {
                result.putParcelable("pastReservation", this.pastReservation as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(PastReservation::class.java)
            ) {
                result.putSerializable("pastReservation",
                    this.pastReservation as Serializable)
            } else {
                // Thrown only when arguments is read, not when the object is built, so creating
                // this action never fails by itself.
                throw UnsupportedOperationException(PastReservation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
