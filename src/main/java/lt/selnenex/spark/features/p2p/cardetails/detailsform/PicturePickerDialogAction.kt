/*
 * Navigation action to the picture picker dialog, carrying a PicturePickerConfig.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs

data class PicturePickerDialogAction(val configs: PicturePickerConfig) : NavDirections {
    override val actionId: Int = R.id.action_carDetailsFormFragment_to_picturePickerDialog

    /**
     * Defined as a getter, so each read packs configs into a new Bundle through the dialog's Args
     * class.
     */
    override val arguments: Bundle
        get() = PicturePickerDialogFragmentArgs(configs).toBundle()

    /**
     * Overridden to print the action's full name instead of the data class name.
     */
    override fun toString(): String = "ActionCarDetailsFormFragmentToPicturePickerDialog(configs=$configs)"
}
