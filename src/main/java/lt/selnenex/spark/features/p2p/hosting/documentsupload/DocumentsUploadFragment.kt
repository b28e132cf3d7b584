/*
 * Hosts the document upload screen: it renders DocumentsUploadScreen in a Compose view, turns the
 * screen's callbacks into navigation actions and passes picker results to the view model. Choosing
 * a document opens the picture picker dialog with the screen's request type. The answer comes back
 * as a fragment result under "pictureSelected", is unpacked in onPictureSelected and handed to
 * DocumentsUploadViewModel.onDocumentPicked. The listener is registered in onCreate, so it exists
 * before any result for that key can arrive.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import documentsupload.DocumentsUploadScreen
import ui.theme.AppTheme

class DocumentsUploadFragment : DocumentsUploadFragmentBase() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and also
     * receives the picked documents.
     */
    private val viewModel: DocumentsUploadViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                DocumentsUploadScreen(
                    viewModel = viewModel,
                    navigateToMyCars = {
                        tryNavigateFragment(R.id.action_documentsUploadFragment_to_hostingMyCarsFragment)
                    },
                    navigateToCarDetails = { carId ->
                        tryNavigateFragment(
                            R.id.action_documentsUploadFragment_to_carDetailsFragment,
                            CarDetailsFragmentArgs(carId).toBundle()
                        )
                    },
                    openDocumentSelection = { requestType ->
                        tryNavigateFragment(
                            R.id.action_documentsUploadFragment_to_picturePickerDialog,
                            PicturePickerDialogFragmentArgs(
                                PicturePickerConfig(
                                    requestType = requestType,
                                    isAllowToPickFile = true,
                                    imageQuality = 80
                                )
                            ).toBundle()
                        )
                    },
                    navigateBack = {
                        tryNavigateUp()
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing first leaves only this listener registered for the key on the parent
        // FragmentManager, including when onCreate runs again after recreation.
        clearFragmentResultListener("pictureSelected")
        setFragmentResultListener("pictureSelected") { requestKey: String, bundle: Bundle ->
            this.onPictureSelected(requestKey, bundle)
        }
    }

    private fun onPictureSelected(requestKey: String, bundle: Bundle) {
        // Only the "pictureSelected" key is handled; any other key is ignored.
        when (requestKey) {
            "pictureSelected" -> {
                // Android 13 (TIRAMISU) and later use the type-safe getter; older versions use the
                // deprecated untyped one, where the safe cast turns a non-Uri value into null.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("fileUri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("fileUri") as? Uri
                }
                val requestType = bundle.getString("requestType")

                // Either value may be null, when the entry is missing or has another type, and it
                // is passed on unchanged.
                viewModel.onDocumentPicked(uri, requestType)
            }
        }
    }

}
