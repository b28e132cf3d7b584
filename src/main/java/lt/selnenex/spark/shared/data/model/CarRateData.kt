/*
 * Holds a full set of rate values and flattens them into an Android Parcel and back. writeToParcel
 * emits the fields in declaration order. Nested rate objects write themselves through their own
 * writeToParcel, and each nullable field is preceded by an int marker. Creator.createFromParcel
 * must read in exactly that order, so any field change has to be made in both places. CREATOR
 * exposes a Creator instance for the Parcelable framework to find.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable

data class CarRateData(
    val id: Long,
    val currencySymbol: String,
    val discounted: Boolean,
    val minute: CarRateDoubleData,
    val paidZoneFee: CarRatePaidZoneFeeData?,
    val distance: CarRateDistanceData,
    val hour: CarRateDoubleData?,
    val day: CarRateDoubleData?,
    val weekend: CarRateDoubleData?,
    val reservationMinute: Double,
    val freeReservationMinutes: CarRateFreeReservationMinutesData,
    val minimumPrice: CarRateMinimumPriceData?,
    val intercityFee: Double?
) : Parcelable {
    /**
     * The write order is the wire format: a null hour writes only 0, while a non-null hour writes
     * 1 followed by its two doubles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(currencySymbol)
        // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // non-zero value as true.
        parcel.writeInt(if (discounted) 1 else 0)
        minute.writeToParcel(parcel, flags)
        if (paidZoneFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            paidZoneFee.writeToParcel(parcel, flags)
        }
        distance.writeToParcel(parcel, flags)
        if (hour == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            hour.writeToParcel(parcel, flags)
        }
        if (day == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            day.writeToParcel(parcel, flags)
        }
        if (weekend == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            weekend.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(reservationMinute)
        freeReservationMinutes.writeToParcel(parcel, flags)
        if (minimumPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            minimumPrice.writeToParcel(parcel, flags)
        }
        // intercityFee is a plain Double, so after the 1 marker it is written directly rather than
        // through a nested writeToParcel.
        if (intercityFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(intercityFee)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarRateData> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each marker is read before its
         * value. A marker of 0 yields null without consuming further data. readString()!! throws
         * if currencySymbol comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CarRateData {
            return CarRateData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                CarRateDoubleData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else CarRatePaidZoneFeeData.CREATOR.createFromParcel(parcel),
                CarRateDistanceData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else CarRateDoubleData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else CarRateDoubleData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else CarRateDoubleData.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                CarRateFreeReservationMinutesData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else CarRateMinimumPriceData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CarRateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarRateData> = Creator()
    }
}
