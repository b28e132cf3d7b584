/*
 * Carries a from and to pair of doubles for a paid zone fee and makes it Parcelable by writing
 * both doubles and reading them back in the same order.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRatePaidZoneFeeData(
    val from: Double,
    val to: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CarRatePaidZoneFeeData> {
        override fun createFromParcel(parcel: Parcel): CarRatePaidZoneFeeData {
            // Reads from first, then to, mirroring writeToParcel.
            return CarRatePaidZoneFeeData(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CarRatePaidZoneFeeData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(from)
        dest.writeDouble(to)
    }
}
