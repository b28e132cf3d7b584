/*
 * Holds one company's code, name, vatCode, address and city, and writes them to and reads them
 * from a Parcel by hand so the object can travel in a Bundle or Intent.
 */
package lt.selnenex.spark.shared.companyautocomplete.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class AutoCompleteCompany(
    val code: String,
    val name: String,
    val vatCode: String,
    val address: String,
    val city: String
): Parcelable {
    class AutoCompleteCompanyCreator: Parcelable.Creator<AutoCompleteCompany>{
        /**
         * Reads the five strings in the same order writeToParcel writes them. Changing one order
         * without the other silently swaps fields, and a null string would throw here.
         */
        override fun createFromParcel(parcel: Parcel) = AutoCompleteCompany(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AutoCompleteCompany?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(vatCode)
        dest.writeString(address)
        dest.writeString(city)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoCompleteCompany> = AutoCompleteCompanyCreator()
    }
}
