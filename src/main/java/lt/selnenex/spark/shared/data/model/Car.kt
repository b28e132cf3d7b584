/*
 * Holds one car's state and makes it Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * nested location and model use their own parcel code. Nullable bonus points are stored with a
 * presence int first, and booleans are stored as 0 or 1.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.shared.data.api.model.SparkLocation

data class Car(
    val id: Long,
    val plateNumber: String,
    val location: SparkLocation,
    val model: CarModel,
    val batteryPercentage: Int,
    val batteryEstimatedDistance: Int,
    val servicePlusEGoPoints: Int?,
    val isCharging: Boolean,
    val isTorroNo: Boolean,
    val cleaned: Boolean
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; a 0 marker gives null bonus points,
     * otherwise the next int is the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        SparkLocation.CREATOR.createFromParcel(parcel),
        CarModel.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        (parcel.readInt() != 0),
        (parcel.readInt() != 0),
        (parcel.readInt() != 0)
    )

    /**
     * Computed once when the object is built and never written to the parcel, so it is rebuilt
     * from location after reading.
     */
    val latLng: LatLng = LatLng(location.latitude, location.longitude)
    val egoBonus: String
        get() {
            return (servicePlusEGoPoints ?: 0).toString()
        }
    /**
     * Null and zero both count as no bonus; for example, null gives egoBonus "0" and false here.
     */
    val hasEgoBonus: Boolean
        get() {
            return (servicePlusEGoPoints ?: 0) > 0
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(plateNumber)
            location.writeToParcel(this, flags)
            model.writeToParcel(this, flags)
            writeInt(batteryPercentage)
            writeInt(batteryEstimatedDistance)
            // Presence marker followed by the value, matching the reading constructor
            if (servicePlusEGoPoints == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(servicePlusEGoPoints)
            }
            writeInt(if (isCharging) 1 else 0)
            writeInt(if (isTorroNo) 1 else 0)
            writeInt(if (cleaned) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Car> = object : Parcelable.Creator<Car> {
            override fun createFromParcel(parcel: Parcel): Car {
                return Car(parcel)
            }

            override fun newArray(size: Int): Array<Car?> {
                return arrayOfNulls(size)
            }
        }
    }
}
