/*
 * Offers the three navigation actions out of the upload screen as NavDirections; the private
 * constructor means only the companion functions can be used.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

class DocumentsUploadFragmentDirections private constructor() {

    companion object {

        fun actionDocumentsUploadFragmentToHostingMyCarsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_documentsUploadFragment_to_hostingMyCarsFragment)
        }

        /**
         * carModel defaults to an empty string, so callers may pass only carId; both values go
         * into DocumentsUploadToCarDetailsAction.
         */
        fun actionDocumentsUploadFragmentToCarDetailsFragment(
            carId: Int,
            carModel: String = ""
        ): NavDirections {
            return lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadToCarDetailsAction(
                carId,
                carModel
            )
        }

        /**
         * Wraps the given picker config in the action without changing any of its fields.
         */
        fun actionDocumentsUploadFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections {
            return lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadToPicturePickerAction(
                configs
            )
        }
    }
}
