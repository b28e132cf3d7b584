/*
 * Holds a coordinate pair and an address that can travel through an Android Parcel, with a LatLng
 * view for map code.
 */
package lt.selnenex.spark.shared.data.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class SparkLocation(val latitude: Double, val longitude: Double, val address: String) :
    Parcelable {

    /**
     * A new LatLng is built on every read.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the fields back by position.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(address)
    }

    companion object CREATOR : Parcelable.Creator<SparkLocation> {
        override fun createFromParcel(parcel: Parcel): SparkLocation {
            // Arguments evaluate left to right, so the reads fill latitude, longitude, then
            // address.
            return SparkLocation(parcel.readDouble(), parcel.readDouble(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SparkLocation?> {
            return arrayOfNulls(size)
        }
    }
}
