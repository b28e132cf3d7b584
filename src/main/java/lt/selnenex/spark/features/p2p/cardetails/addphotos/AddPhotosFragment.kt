/*
 * Shows the add-photos Compose screen and passes picture picks back to its view model. onCreate
 * registers a listener for the "pictureSelected" fragment result, which forwards the file Uri and
 * request type to AddPhotosViewModel.onPhotoSelected. onCreateView renders AddPhotosScreen with
 * three callbacks: one goes to the check-up screen, one opens the picture picker with the
 * requested type, and one navigates up.
 */
package lt.selnenex.spark.features.p2p.cardetails.addphotos

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.feature.AddPhotosScreen
import ui.theme.AppTheme
import app.util.tryNavigate
import app.util.tryNavigateUp
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs

class AddPhotosFragment : InjectableAddPhotosFragment() {

    private val viewModel: AddPhotosViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment results stay stored until a listener takes them, so clearing first drops any
        // selection left under this key rather than delivering it as soon as the listener below
        // registers.
        clearFragmentResult("pictureSelected")
        setFragmentResultListener("pictureSelected") { requestKey, result ->
            if (requestKey == "pictureSelected") {
                // API 33 added the typed getParcelable. Older versions use the deprecated untyped
                // call with a safe cast, so a missing or non-Uri value becomes null instead of
                // throwing, and that null uri goes to the view model unchanged.
                val uri = if (Build.VERSION.SDK_INT >= 33) {
                    result.getParcelable("fileUri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>("fileUri") as? Uri
                }
                val requestType = result.getString("requestType")
                viewModel.onPhotoSelected(uri, requestType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle, so it lasts as long
        // as the view and not just until the ComposeView is detached from a window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                AddPhotosScreen(
                    viewModel = viewModel,
                    navigateToCheckUpInProgress = {
                        tryNavigate(id = R.id.action_addPhotosFragment_to_check_up_in_progress_fragment)
                    },
                    showSelectPhotoDialog = { requestType ->
                        tryNavigate(
                            id = R.id.action_addPhotosFragment_to_picturePicker,
                            args = PicturePickerDialogFragmentArgs(
                                configs = PicturePickerConfig(
                                    requestType = requestType,
                                    imageQuality = 80
                                )
                            ).toBundle()
                        )
                    },
                    navigateBack = { this@AddPhotosFragment.tryNavigateUp() }
                )
            }
        }
    }
}
