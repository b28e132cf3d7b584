/*
 * Builds the navigation request from the upload-photos screen to the picture picker dialog. The
 * config passed in is stored in the arguments Bundle under the "configs" key, in whichever form
 * its class supports.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

internal data class ActionUploadPhotosFragmentToPicturePickerDialog(
    val configs: PicturePickerConfig,
) : NavDirections {
    override val actionId: Int = R.id.action_uploadPhotosFragment_to_picturePickerDialog

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a class implementing both is stored as
            // Parcelable. A class with neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                result.putParcelable("configs", this.configs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                result.putSerializable("configs", this.configs as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PicturePickerConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
}
