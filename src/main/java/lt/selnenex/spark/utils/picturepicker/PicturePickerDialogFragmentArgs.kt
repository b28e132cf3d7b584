/*
 * Carries the one required picture picker config between a Bundle or SavedStateHandle and a typed
 * argument object. toBundle writes it under the "configs" key as Parcelable or Serializable. The
 * two companion readers check, in order, that the key is present, that the config type supports
 * one of those forms, and that the stored value is non-null, and only then wrap it. A missing or
 * null value raises IllegalArgumentException, and an unsupported type raises
 * UnsupportedOperationException.
 */
package lt.selnenex.spark.utils.picturepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class PicturePickerDialogFragmentArgs(
    val configs: PicturePickerConfig
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch; Parcelable is tried first, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
            result.putParcelable("configs", this.configs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
            result.putSerializable("configs", this.configs as Serializable)
        } else {
            throw UnsupportedOperationException(PicturePickerConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PicturePickerDialogFragmentArgs {
            // The class loader is set before any read so the stored config is rebuilt with the
            // loader that knows this package's classes.
            bundle.classLoader = PicturePickerDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("configs")) {
                throw IllegalArgumentException("Required argument \"configs\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java) && !Serializable::class.java.isAssignableFrom(
                    PicturePickerConfig::class.java)) {
                throw UnsupportedOperationException(PicturePickerConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The cast to a nullable type lets a stored null reach the elvis and raise the
                // non-null error; a stored value of another type fails the cast with
                // ClassCastException instead.
                val configs = bundle["configs"] as PicturePickerConfig? ?: throw IllegalArgumentException(
                    "Argument \"configs\" is marked as non-null but was passed a null value.")
                return PicturePickerDialogFragmentArgs(
                    configs
                )
            }
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PicturePickerDialogFragmentArgs {
            // This reader sets no class loader and makes the same presence and null checks as
            // fromBundle, so bad arguments fail when the reader is called.
            if (!savedStateHandle.contains("configs")) {
                throw IllegalArgumentException("Required argument \"configs\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java) && !Serializable::class.java.isAssignableFrom(
                    PicturePickerConfig::class.java)) {
                throw UnsupportedOperationException(PicturePickerConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The generic get does not verify the stored type at this point.
                val configs = savedStateHandle.get<PicturePickerConfig>("configs")
                if (configs == null) {
                    throw IllegalArgumentException("Argument \"configs\" is marked as non-null but was passed a null value")
                } else {
                    return PicturePickerDialogFragmentArgs(
                        configs
                    )
                }
            }
        }
    }
}
