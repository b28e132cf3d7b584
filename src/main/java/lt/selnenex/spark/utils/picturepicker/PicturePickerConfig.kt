package lt.selnenex.spark.utils.picturepicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the picture picker dialog is asked for: the requestType comes back with the result so the
 * asking screen can tell its own answers apart; the rest shape the dialog (see
 * PicturePickerViewModel).
 */
@Parcelize
data class PicturePickerConfig(
    val requestType: String,
    val maxPicturesCount: Int = 1,
    val pictureSelectionType: PictureSelectionType = PictureSelectionType.Single,
    val isAllowToPickFile: Boolean = false,
    val initializationMode: InitializationMode = InitializationMode.Picker,
    val imageQuality: Int = 40,
) : Parcelable {

    /**
     * Picker shows the choices first; Camera opens the camera at once.
     */
    enum class InitializationMode {
        Picker,
        Camera
    }
}
