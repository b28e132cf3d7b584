/*
 * Pairs a standard and a membership value and parcels them as two doubles in that fixed order.
 * CarRateData reuses this type for several rate fields, writing it inline and reading it back
 * through CREATOR.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRateDoubleData(
    val standard: Double,
    val membership: Double
) : Parcelable {
    /**
     * No presence marker is written, so a caller holding a nullable instance must write its own,
     * as CarRateData does.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(standard)
        parcel.writeDouble(membership)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarRateDoubleData> {
        /**
         * Reads standard, then membership. Since both are doubles, reversing the order would
         * silently swap the values.
         */
        override fun createFromParcel(parcel: Parcel): CarRateDoubleData {
            return CarRateDoubleData(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CarRateDoubleData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarRateDoubleData> = Creator()
    }
}
