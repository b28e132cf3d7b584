/*
 * A promo with four required strings that is written to and rebuilt from an Android Parcel through
 * the CREATOR.
 */
package lt.selnenex.spark.shared.data.api.model

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkPromo(
    val heroImageUrl: String,
    val title: String,
    val description: String,
    val closeButtonText: String
) : Parcelable {

    /**
     * Each readString()!! throws if the parcel holds null at that position; writeToParcel writes
     * the same four fields in this same order, so both sides must change together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(heroImageUrl)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(closeButtonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkPromo> = object : Parcelable.Creator<DeepLinkPromo> {
            override fun createFromParcel(source: Parcel): DeepLinkPromo {
                return DeepLinkPromo(source)
            }

            override fun newArray(size: Int): Array<DeepLinkPromo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
