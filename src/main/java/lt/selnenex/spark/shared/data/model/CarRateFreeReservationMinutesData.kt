/*
 * Holds the standard and membership free reservation minutes as a Parcelable so they can pass
 * through Android Parcels; CREATOR rebuilds an instance by reading two ints in the order
 * writeToParcel writes them.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRateFreeReservationMinutesData(
    val standard: Int,
    val membership: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CarRateFreeReservationMinutesData> {
        override fun createFromParcel(parcel: Parcel): CarRateFreeReservationMinutesData {
            return CarRateFreeReservationMinutesData(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CarRateFreeReservationMinutesData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Keep the write order standard then membership, because createFromParcel reads the ints
        // back in that order.
        dest.writeInt(standard)
        dest.writeInt(membership)
    }
}
