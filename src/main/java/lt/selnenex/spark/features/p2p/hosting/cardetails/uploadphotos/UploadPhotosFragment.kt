/*
 * Hosts the Compose upload-photos screen and links it to the picture picker dialog through
 * fragment results. The screen asks to open the picker with a request type. The picker later posts
 * a "pictureSelected" result, and its Uri and request type are handed to the view model. Before
 * the screen navigates up, whether the car was enabled is published as the "carEnabled" result.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import app.photos.UploadPhotosScreen
import ui.theme.AppTheme

class UploadPhotosFragment : UploadPhotosBaseFragment() {

    private val viewModel: UploadPhotosViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        AppTheme {
            // The open-picker callback's argument becomes the config's request type, which is read
            // back as "requestType" in the "pictureSelected" result, so onPhotoPicked can tell
            // which request the picture answers.
            UploadPhotosScreen(navigateUp = { successfullyEnabled ->
                setFragmentResult("carEnabled", bundleOf("successfullyEnabled" to successfullyEnabled))
                tryNavigateUp()
            }, openPhotoPicker = {
                tryNavigateFragment(
                    R.id.action_uploadPhotosFragment_to_picturePickerDialog,
                    PicturePickerDialogFragmentArgs(
                        PicturePickerConfig(
                            requestType = it,
                            initializationMode = PicturePickerConfig.InitializationMode.Camera,
                            imageQuality = 80
                        )
                    ).toBundle()
                )
            },
                viewModel = viewModel
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drop a result left over from an earlier picker before listening for a new one
        clearFragmentResult("pictureSelected")
        setFragmentResultListener("pictureSelected") { requestKey, bundle ->
            if (requestKey == "pictureSelected") {
                // From API 33 the typed getParcelable is used. Older versions read an untyped
                // Parcelable and cast it with as?, so a missing or non-Uri value gives null either
                // way.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("fileUri", Uri::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("fileUri") as? Uri
                }
                // requestType is null as well if the result bundle holds no string under that key.
                viewModel.onPhotoPicked(
                    uri,
                    bundle.getString("requestType")
                )
            }
        }
    }

    companion object
}
