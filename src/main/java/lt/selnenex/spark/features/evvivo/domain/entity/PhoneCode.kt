/*
 * Holds one dialing-code entry with its country and implements Parcelable by hand so it can be
 * passed inside a Bundle. The creator reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package lt.selnenex.spark.features.evvivo.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PhoneCode(
    val id: Long,
    val phoneCode: String,
    val countryCode: String,
    val countryName: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PhoneCode> {
        /**
         * The read order must match writeToParcel. The !! assertions throw NullPointerException if
         * a string was written as null.
         */
        override fun createFromParcel(parcel: Parcel): PhoneCode = PhoneCode(
            id = parcel.readLong(),
            phoneCode = parcel.readString()!!,
            countryCode = parcel.readString()!!,
            countryName = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<PhoneCode?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(phoneCode)
            writeString(countryCode)
            writeString(countryName)
        }
    }
}
