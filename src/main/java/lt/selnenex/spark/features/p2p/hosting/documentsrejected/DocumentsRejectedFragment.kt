/*
 * Shows the rejected-documents screen inside a Compose view wrapped in the app theme, backed by a
 * lazily created view model. The screen reports user choices through three callbacks, which this
 * fragment turns into going back, sending an email with the given address and subject, or opening
 * the upload destination for the car.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsrejected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs
import ui.theme.AppTheme
import app.documents.ui.DocumentsRejectedScreen
import lt.selnenex.spark.features.p2p.hosting.documentsupload.RejectedDocuments
import app.util.sendEmail
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class DocumentsRejectedFragment : DocumentsRejectedBaseFragment() {

    /**
     * Created on first access and kept for the fragment's lifetime; its state carries the car id
     * read from the saved-state arguments.
     */
    val viewModel: DocumentsRejectedViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                // The upload destination receives a RejectedDocuments mode holding the car id the
                // screen passes back, so car 42 opens the upload flow in rejected mode for car 42.
                DocumentsRejectedScreen(
                    viewModel = viewModel,
                    navigateBack = { tryNavigateUp() },
                    openEmailApp = { emailAddress, emailSubject -> sendEmail(emailAddress, emailSubject) },
                    navigateToUploadDocuments = { carId ->
                        tryNavigateFragment(
                            id = R.id.hostingUploadFileFragmentDestination,
                            args = DocumentsUploadFragmentArgs(mode = RejectedDocuments(carId)).toBundle(),
                        )
                    }
                )
            }
        }
    }

}
