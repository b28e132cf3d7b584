/*
 * Shows the car details form as a Compose screen and connects it to navigation and to
 * CarDetailsFormViewModel. onCreate registers fragment-result listeners for the "modelSelected"
 * and "pictureSelected" keys. Each listener unpacks its bundle and hands the values to the view
 * model. onCreateView builds the screen and turns each of its callbacks into a navigation action,
 * with the arguments packed by the target's Args class. A choice made on the model selection or
 * picture picker screen comes back through these listeners, not through the Compose callbacks.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.cardetails.detailsform.CarDetailsFormScreen
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionFragmentArgs
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragmentArgs
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import app.ui.compose.createComposeView
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class CarDetailsFormFragment : InjectableCarDetailsFormFragment() {

    /**
     * Fragment-scoped view model that receives the chosen model id and the picked file from the
     * result listeners below.
     */
    private val viewModel: CarDetailsFormViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Reset what an earlier registration for these keys left behind before listening again
        clearFragmentResult("modelSelected")

        // Registered in onCreate rather than onCreateView, so it is already in place when the
        // model selection screen returns. The requestKey check repeats the key filter that the
        // registration already applies.
        setFragmentResultListener("modelSelected") { requestKey, bundle ->

            if (requestKey == "modelSelected") {

                // getInt returns 0 when "modelId" is absent, so a bundle without it updates the
                // model to id 0.
                val modelId = bundle.getInt("modelId")

                viewModel.updateCarModel(modelId)
            }
        }

        // Removes any listener already set for this key before a new one is added.
        clearFragmentResultListener("pictureSelected")

        setFragmentResultListener("pictureSelected") { requestKey, bundle ->

            if (requestKey == "pictureSelected") {

                // API 33 added the typed getParcelable. Older versions read the untyped value, and
                // the safe cast turns anything that is not a Uri into null.
                val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("fileUri", Uri::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("fileUri") as? Uri
                }

                // Null when the bundle has no "requestType" entry.
                val requestType = bundle.getString(
                    "requestType"
                )

                // Both fileUri and requestType may be null here, and the view model receives them
                // unchanged.
                viewModel.uploadDocumentFile(fileUri, requestType)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return createComposeView {

            AppTheme {

                // Each callback only starts navigation and none changes viewModel directly;
                // results come back through the listeners set in onCreate. The photo callback
                // passes its id as the picker's requestType, with file picking allowed and
                // imageQuality 80. The web view Args take title before url, the reverse of the
                // callback's parameter order.
                CarDetailsFormScreen(

                    onSelectModelClicked = { modelId ->

                        tryNavigateFragment(
                            R.id.action_carDetailsFormFragment_to_modelSelectionFragment,
                            ModelSelectionFragmentArgs(modelId).toBundle()
                        )
                    },
                    onPhotoTakeClicked = { id ->
                        tryNavigateFragment(
                            R.id.action_carDetailsFormFragment_to_picturePickerDialog,
                            PicturePickerDialogFragmentArgs(
                                PicturePickerConfig(
                                    requestType = id,
                                    isAllowToPickFile = true,
                                    imageQuality = 80
                                )
                            ).toBundle()
                        )
                    },
                    onCheckPermissionsClicked = { url, title ->
                        tryNavigateFragment(
                            R.id.action_carDetailsFormFragment_to_webViewDialogFragment,
                            WebViewDialogFragmentArgs(title, url).toBundle()
                        )
                    },
                    onSignContractClicked = {
                        tryNavigateFragment(
                            R.id.action_carDetailsFormFragment_to_mainFragment
                        )
                    },
                    onBackPressed = {
                        tryNavigateUp()
                    },
                    onFinishRegistrationClicked = { carId ->
                        tryNavigateFragment(
                            R.id.action_carDetailsFormFragment_to_ixvaRixFragment,
                            IxvaRixFragmentArgs(carId).toBundle()
                        )
                    },
                )
            }
        }
    }
}
