/*
 * Holds two double rates and two optional Int counts and serializes them to a Parcel. The doubles
 * go first, then each nullable Int as a 0/1 marker plus its value when present. createFromParcel
 * reads them back in the same order. CarRateData nests this object by calling writeToParcel and
 * CREATOR directly.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRateDistanceData(
    val standard: Double,
    val membership: Double,
    val freeKilometersPerDay: Int?,
    val freeKilometersPerMinute: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(standard)
        parcel.writeDouble(membership)
        // With freeKilometersPerDay = 50 this writes 1 then 50; with null it writes only 0. Either
        // way, the reader's next readInt is the marker.
        if (freeKilometersPerDay == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(freeKilometersPerDay)
        }
        if (freeKilometersPerMinute == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(freeKilometersPerMinute)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarRateDistanceData> {
        override fun createFromParcel(parcel: Parcel): CarRateDistanceData {
            return CarRateDistanceData(
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CarRateDistanceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarRateDistanceData> = Creator()
    }
}
