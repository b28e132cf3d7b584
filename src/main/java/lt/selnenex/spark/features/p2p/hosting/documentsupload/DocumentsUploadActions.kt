/*
 * Two NavDirections, each pairing a navigation action id with the argument bundle for its
 * destination: one goes to car details and one to the picture picker dialog.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

/**
 * Navigation actions of the documents upload screen; the bundle keys are the argument names the
 * destinations read.
 */
internal data class DocumentsUploadToCarDetailsAction(
    private val carId: Int,
    private val carModel: String,
) : NavDirections {
    override val actionId: Int = R.id.action_documentsUploadFragment_to_carDetailsFragment

    /**
     * A getter, so each read builds a fresh Bundle from the current fields.
     */
    override val arguments get() = bundleOf("carId" to carId, "carModel" to carModel)
}

internal data class DocumentsUploadToPicturePickerAction(
    private val configs: PicturePickerConfig,
) : NavDirections {
    override val actionId: Int = R.id.action_documentsUploadFragment_to_picturePickerDialog

    /**
     * bundleOf throws IllegalArgumentException unless configs is Parcelable, Serializable or
     * another supported type.
     */
    override val arguments get() = bundleOf("configuration" to configs)
}
