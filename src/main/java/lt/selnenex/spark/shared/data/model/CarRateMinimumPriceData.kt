/*
 * Holds a minute count plus standard and membership prices as a Parcelable; writeToParcel writes
 * one int then two doubles, and CREATOR reads them back in that exact order, so both sides must
 * change together.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRateMinimumPriceData(
    val minutes: Int,
    val standard: Double,
    val membership: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CarRateMinimumPriceData> {
        override fun createFromParcel(parcel: Parcel): CarRateMinimumPriceData {
            return CarRateMinimumPriceData(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CarRateMinimumPriceData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reordering these writes without changing createFromParcel would swap or misread fields
        // on the receiving side.
        dest.writeInt(minutes)
        dest.writeDouble(standard)
        dest.writeDouble(membership)
    }
}
