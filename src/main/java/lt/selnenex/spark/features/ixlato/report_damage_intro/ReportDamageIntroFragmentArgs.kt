/*
 * Holds the intro screen's three required arguments, with conversions to and from a Bundle and
 * from a SavedStateHandle. Each reader checks that every key is present and that neither string is
 * null. It throws IllegalArgumentException naming the first bad argument in the order carId,
 * plateNumber, modelTitle. toBundle writes the same keys that fromBundle reads, so
 * fromBundle(toBundle()) yields an equal instance.
 */
package lt.selnenex.spark.features.ixlato.report_damage_intro

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReportDamageIntroFragmentArgs(
    val carId: Long,
    val plateNumber: String,
    val modelTitle: String,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportDamageIntroFragmentArgs {
            // Sets the loader the bundle uses when unparcelling its stored values; the three
            // values read here are a long and two strings.
            bundle.setClassLoader(ReportDamageIntroFragmentArgs::class.java.classLoader)
            val __carId : Long
            // Checked first because getLong returns 0 for an absent key, which would look the same
            // as a real car id of 0.
            if (bundle.containsKey("carId")) {
                __carId = bundle.getLong("carId")
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            val __plateNumber : String?
            if (bundle.containsKey("plateNumber")) {
                __plateNumber = bundle.getString("plateNumber")
                // The key exists, so null here means either a stored null or a value that is not a
                // String, which getString also reports as null.
                if (__plateNumber == null) {
                    throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
            }
            val __modelTitle : String?
            if (bundle.containsKey("modelTitle")) {
                __modelTitle = bundle.getString("modelTitle")
                if (__modelTitle == null) {
                    throw IllegalArgumentException("Argument \"modelTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"modelTitle\" is missing and does not have an android:defaultValue")
            }
            return ReportDamageIntroFragmentArgs(
                carId = __carId,
                plateNumber = __plateNumber,
                modelTitle = __modelTitle,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReportDamageIntroFragmentArgs {
            // Declared nullable because a SavedStateHandle can hold null under a present key; that
            // case and an absent key throw different messages.
            val __carId : Long?
            if (savedStateHandle.contains("carId")) {
                __carId = savedStateHandle.get<Long?>("carId")
                if (__carId == null) {
                    throw IllegalArgumentException("Argument \"carId\" of type ${Long::class.java.name} does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            val __plateNumber : String?
            if (savedStateHandle.contains("plateNumber")) {
                __plateNumber = savedStateHandle.get<String?>("plateNumber")
                if (__plateNumber == null) {
                    throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
            }
            val __modelTitle : String?
            if (savedStateHandle.contains("modelTitle")) {
                __modelTitle = savedStateHandle.get<String?>("modelTitle")
                if (__modelTitle == null) {
                    throw IllegalArgumentException("Argument \"modelTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"modelTitle\" is missing and does not have an android:defaultValue")
            }
            return ReportDamageIntroFragmentArgs(
                carId = __carId,
                plateNumber = __plateNumber,
                modelTitle = __modelTitle,
            )
        }
    }

    /**
     * Returns a new Bundle on each call, so a caller may change it without affecting this
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("carId", this.carId)
        result.putString("plateNumber", this.plateNumber)
        result.putString("modelTitle", this.modelTitle)
        return result
    }
}
