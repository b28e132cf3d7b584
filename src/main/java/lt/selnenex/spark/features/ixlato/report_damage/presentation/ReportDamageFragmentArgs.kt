/*
 * Carries the four arguments of the damage-report destination and converts them to and from the
 * two forms Android navigation uses. toBundle writes each value under its field name. fromBundle
 * reads them back from fragment arguments, and fromSavedStateHandle reads them from a
 * SavedStateHandle. Both readers require carId, plateNumber and modelTitle, and throw
 * IllegalArgumentException when a key is missing or a string is null. The source argument is
 * optional and falls back to Map. The writer and both readers must use identical keys.
 */
package lt.selnenex.spark.features.ixlato.report_damage.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.ixlato.CarSource

/**
 * All four fields are non-null, and both readers enforce this before construction.
 */
data class ReportDamageFragmentArgs(
    val carId: Long,
    val plateNumber: String,
    val modelTitle: String,
    val source: CarSource
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("carId", carId)
        result.putString("plateNumber", plateNumber)
        result.putString("modelTitle", modelTitle)

        // A Kotlin enum is Serializable through java.lang.Enum, and CarSource implements no
        // Parcelable, so the serializable branch is taken. If neither check held, source would be
        // left out and readers would fall back to Map.
        if (Parcelable::class.java.isAssignableFrom(CarSource::class.java)) {
            result.putParcelable("source", source as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
            result.putSerializable("source", source as Serializable)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportDamageFragmentArgs {
            // Lets the bundle resolve app classes when it unparcels the stored source value.
            bundle.classLoader = ReportDamageFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("carId")) {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            // Presence is checked first because getLong returns 0 rather than null for a missing
            // key.
            val carId = bundle.getLong("carId")

            if (!bundle.containsKey("plateNumber")) {
                throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is a separate error from a missing key.
            val plateNumber = bundle.getString("plateNumber")
                ?: throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("modelTitle")) {
                throw IllegalArgumentException("Required argument \"modelTitle\" is missing and does not have an android:defaultValue")
            }
            val modelTitle = bundle.getString("modelTitle")
                ?: throw IllegalArgumentException("Argument \"modelTitle\" is marked as non-null but was passed a null value.")

            // A missing source is not an error and defaults to Map. For example, a caller that
            // never sets it leads NavigateToMain to the main fragment rather than the maintenance
            // fragment.
            val source: CarSource = if (bundle.containsKey("source")) {
                val javaEnumClass = CarSource::class.java
                if (!Parcelable::class.java.isAssignableFrom(javaEnumClass) &&
                    !Serializable::class.java.isAssignableFrom(javaEnumClass)
                ) {
                    throw UnsupportedOperationException(
                        javaEnumClass.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The deprecated untyped get returns whatever was stored. A stored null becomes
                // null and throws below, and a value of another type fails the cast with
                // ClassCastException.
                @Suppress("DEPRECATION")
                bundle.get("source") as CarSource?
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                CarSource.Map
            }

            return ReportDamageFragmentArgs(carId, plateNumber, modelTitle, source)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReportDamageFragmentArgs {
            if (!savedStateHandle.contains("carId")) {
                throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
            }
            // A SavedStateHandle can hold a null Long, so carId needs its own null check here,
            // unlike in fromBundle.
            val carId = savedStateHandle.get<Long>("carId")
                ?: throw IllegalArgumentException("Argument \"carId\" of type long does not support null values")

            if (!savedStateHandle.contains("plateNumber")) {
                throw IllegalArgumentException("Required argument \"plateNumber\" is missing and does not have an android:defaultValue")
            }
            val plateNumber = savedStateHandle.get<String>("plateNumber")
                ?: throw IllegalArgumentException("Argument \"plateNumber\" is marked as non-null but was passed a null value")

            if (!savedStateHandle.contains("modelTitle")) {
                throw IllegalArgumentException("Required argument \"modelTitle\" is missing and does not have an android:defaultValue")
            }
            val modelTitle = savedStateHandle.get<String>("modelTitle")
                ?: throw IllegalArgumentException("Argument \"modelTitle\" is marked as non-null but was passed a null value")

            val source: CarSource = if (savedStateHandle.contains("source")) {
                val javaEnumClass = CarSource::class.java
                // CarSource is an enum and so Serializable, so the second branch reads it and the
                // else branch is not reached for this type.
                val enumValue: Any? = when {
                    Parcelable::class.java.isAssignableFrom(javaEnumClass) ->
                        savedStateHandle.get<Parcelable>("source")
                    Serializable::class.java.isAssignableFrom(javaEnumClass) ->
                        savedStateHandle.get<Serializable>("source")
                    else -> throw UnsupportedOperationException(
                        javaEnumClass.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key with a null value throws here, while an absent key falls through
                // to the Map default below.
                enumValue as CarSource? ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
            } else {
                CarSource.Map
            }

            return ReportDamageFragmentArgs(carId, plateNumber, modelTitle, source)
        }
    }
}
