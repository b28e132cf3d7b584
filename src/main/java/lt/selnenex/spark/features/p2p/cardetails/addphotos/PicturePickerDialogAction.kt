/*
 * Navigation action that opens the picture picker dialog. It packs the given PicturePickerConfig
 * into the argument Bundle under the "configuration" key.
 */
package lt.selnenex.spark.features.p2p.cardetails.addphotos

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

internal data class PicturePickerDialogAction(
    val configs : PicturePickerConfig
) : NavDirections {
    /**
     * This is the same action id that AddPhotosFragment navigates with directly when it opens the
     * picker.
     */
    override val actionId: Int = R.id.action_addPhotosFragment_to_picturePicker

    @Suppress("CanBeVal")
    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments, so the config is re-packed each
            // time it is accessed.
            val __result = Bundle()
            // The type check runs on each read. Parcelable is tried before Serializable, so a
            // config implementing both is stored as Parcelable, and one implementing neither
            // throws UnsupportedOperationException instead of being left out.
            if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                __result.putParcelable("configuration", this.configs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                __result.putSerializable("configuration", this.configs as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${PicturePickerConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return __result
        }

    override fun toString(): String = "ActionAddPhotosFragmentToPicturePickerDialog(configs=$configs)"
}
