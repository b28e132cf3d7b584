/*
 * Holds an immutable snapshot of the picker dialog state, which starts from these defaults and is
 * replaced by copies.
 */
package lt.selnenex.spark.utils.picturepicker

import android.net.Uri

data class PicturePickerDialogViewState(
    val inProgress: Boolean = false,
    val requestType: String = "",
    val pictureSelectionType: PictureSelectionType = PictureSelectionType.Single,
    val showPickFileButton: Boolean = false,
    val cameraPictureUri: Uri? = null,
    val maxPicturesCount: Int = 1,
    val initializationMode: PicturePickerConfig.InitializationMode = PicturePickerConfig.InitializationMode.Picker,
    val imageQuality: Int = 40,
) {
    /**
     * Computed in the constructor, so each copy that changes initializationMode recomputes it.
     */
    val pickerMode : Boolean = initializationMode == PicturePickerConfig.InitializationMode.Picker
}
