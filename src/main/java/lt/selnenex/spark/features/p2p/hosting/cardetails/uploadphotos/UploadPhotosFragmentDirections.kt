/*
 * Exposes a factory for the navigation to the picture picker dialog. The private constructor
 * leaves the companion function as the only entry point.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos

import androidx.navigation.NavDirections
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

public class UploadPhotosFragmentDirections private constructor() {
    public companion object {
        public fun actionUploadPhotosFragmentToPicturePickerDialog(configs: PicturePickerConfig):
                NavDirections = ActionUploadPhotosFragmentToPicturePickerDialog(configs)
    }
}
