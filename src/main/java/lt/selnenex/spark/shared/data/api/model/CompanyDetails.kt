/*
 * Holds six optional company text fields and lets them be written to and rebuilt from an Android
 * Parcel through the CREATOR.
 */
package lt.selnenex.spark.shared.data.api.model

import android.os.Parcel
import android.os.Parcelable

data class CompanyDetails(
    val name: String?,
    val code: String?,
    val vat: String?,
    val address: String?,
    val country: String?,
    val city: String?
) : Parcelable {

    /**
     * Reads the strings in the same order that writeToParcel writes them, so reordering either
     * side swaps the fields; null values come back as null because every property is nullable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(vat)
        parcel.writeString(address)
        parcel.writeString(country)
        parcel.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyDetails> = object : Parcelable.Creator<CompanyDetails> {
            override fun createFromParcel(parcel: Parcel): CompanyDetails {
                return CompanyDetails(parcel)
            }

            override fun newArray(size: Int): Array<CompanyDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
