/*
 * Holds a car model with its rate and long-term trips, and writes it to and reads it from an
 * Android Parcel by hand, so writeToParcel and Creator.createFromParcel must keep the same field
 * order.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CarModel(
    val id: Long,
    val title: String,
    val photoUrl: String,
    val rate: CarRateData,
    val exclusive: Boolean = false,
    val longTermTrips: List<LongTermTrip> = emptyList()
) : Parcelable {

    // Identity is based on the id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarModel) return false

        // Title, photo, rate and trips are ignored, so copies with the same id compare equal.
        return id == other.id
    }

    override fun hashCode() = id.hashCode()


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CarModel> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(photoUrl)
        rate.writeToParcel(dest, flags)
        dest.writeInt(if (exclusive) 1 else 0)

        // The count goes first so createFromParcel knows how many trips to read; an empty list
        // writes just 0.
        dest.writeInt(longTermTrips.size)
        longTermTrips.forEach {  item ->
            item.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CarModel> {

        override fun createFromParcel(parcel: Parcel): CarModel {

            val id = parcel.readLong()
            // Both strings come from non-null properties, so a parcel written by writeToParcel
            // never gives null here.
            val title = parcel.readString()!!
            val photoUrl = parcel.readString()!!
            val rate = CarRateData.CREATOR.createFromParcel(parcel)
            // Any non-zero int reads as true, matching the 1 written for exclusive.
            val exclusive = parcel.readInt() != 0

            val trips = mutableListOf<LongTermTrip>()
            val size = parcel.readInt()
            repeat(size) {
                trips.add(parcelableCreator<LongTermTrip>().createFromParcel(parcel))
            }

            return CarModel(id, title, photoUrl, rate, exclusive, trips)
        }

        override fun newArray(size: Int): Array<CarModel?> = arrayOfNulls(size)
    }
}
