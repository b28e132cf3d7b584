/*
 * Hosts the Compose damage-report screen and turns its navigation actions into navigation-graph
 * moves. The screen passes each action to handleViewAction. For NavigateToMain, the handler reads
 * the view model's current source: it pops back to the maintenance fragment or navigates to the
 * main fragment. A photo request goes out as a navigation to the picture-picker dialog, tagged
 * with a request type. The photo returns as a fragment result under the pictureSelected key, which
 * onCreate registers. Only results with the same request type and a Uri reach the view model.
 */
package lt.selnenex.spark.features.ixlato.report_damage.presentation

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import ixlato.reportdamage.ui.ReportDamageAction
import ixlato.reportdamage.ui.ReportDamageScreen
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import ui.theme.AppTheme

class ReportDamageFragment : ReportDamageFragmentBase() {

    /**
     * Scoped to this fragment; the result listener feeds it photos and the action handler reads
     * its source.
     */
    private val viewModel: ReportDamageViewModel by viewModels()

    private fun handleViewAction(action: ReportDamageAction) {
        when (action) {
            ReportDamageAction.NavigateBack ->  tryNavigateUp()
            // Staff came from the maintenance map (EvService) and go back to it.
            ReportDamageAction.NavigateToMain -> if (viewModel.uiState.value.source == CarSource.EvService) {
                // With inclusive false the maintenance fragment stays on top instead of being
                // removed. If it is not on the back stack, nothing is popped.
                findNavController().popBackStack(R.id.maintenanceFragment, false)
            } else {
                // Any source other than EvService, that is Map, uses the graph action to the main
                // fragment.
                tryNavigateFragment(R.id.action_reportDamageFragment_to_mainFragment)
            }
            // The requestType string here must equal the one checked in the result listener, or
            // the picked photo is ignored. The picker opens in camera mode with image quality 80.
            ReportDamageAction.OpenPicturePicker -> tryNavigateFragment(
                R.id.action_reportDamageFragment_to_picturePickerDialog,
                PicturePickerDialogFragmentArgs(
                    PicturePickerConfig(
                        requestType = "reportDamagePicture",
                        initializationMode = PicturePickerConfig.InitializationMode.Camera,
                        imageQuality = 80
                    )
                ).toBundle()
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate, so it exists before the fragment is started,
        // which is when pending results are delivered.
        clearFragmentResultListener("pictureSelected")
        setFragmentResultListener("pictureSelected") { key, bundle ->
            if (key != "pictureSelected") return@setFragmentResultListener

            // From Android 13 (TIRAMISU) the typed getParcelable overload is used. Older versions
            // use the deprecated untyped call with a safe cast, so a value that is not a Uri
            // becomes null.
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("fileUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("fileUri") as? Uri
            }

            // Both conditions must hold; a result for another request type, or one without a Uri,
            // is dropped without notice.
            if (bundle.getString("requestType") == "reportDamagePicture" && uri != null) {
                viewModel.onPhotoSelected(uri)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // A new Compose view is built on each onCreateView call, and the screen gets
        // handleViewAction as its navigation callback.
        return createComposeView {
            AppTheme {
                ReportDamageScreen(onNavigate = ::handleViewAction)
            }
        }
    }
}
