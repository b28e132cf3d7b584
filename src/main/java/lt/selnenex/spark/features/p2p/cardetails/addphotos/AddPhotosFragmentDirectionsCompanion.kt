/*
 * Builds NavDirections for the two exits from the add-photos screen: one to the
 * check-up-in-progress screen, where gotMainOnClose defaults to true, and one to the picture
 * picker dialog carrying its PicturePickerConfig.
 */
package lt.selnenex.spark.features.p2p.cardetails.addphotos

import androidx.navigation.NavDirections
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

class AddPhotosFragmentDirections {
    companion object {
        fun actionAddPhotosFragmentToCheckUpInProgressFragment(
            gotMainOnClose: Boolean = true
        ): NavDirections =
            ActionAddPhotosFragmentToCheckUpInProgressFragment(gotMainOnClose)

        fun actionAddPhotosFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections =
            PicturePickerDialogAction(configs)
    }
}
