/*
 * Shows the document viewer screen inside a Compose view under the app theme. It also carries out
 * the actions that screen reports: sharing the downloaded PDF through the system share sheet, or
 * navigating back when the document is dismissed.
 */
package lt.selnenex.spark.shared.presentation.viewDocument

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.util.tryNavigateUp
import lt.selnenex.spark.R
import presentation.viewdocument.DismissDocumentAction
import presentation.viewdocument.ShareDocumentAction
import presentation.viewdocument.ViewDocumentScreen
import presentation.viewdocument.ViewDocumentViewAction
import app.ui.compose.createComposeView
import ui.theme.AppTheme
import java.io.File

class ViewDocumentFragment : ViewDocumentFragmentBase() {

    /**
     * Both action types are handled here, so the when covers the whole screen action set.
     */
    private fun handleAction(action: ViewDocumentViewAction) {
        when (action) {
            is ShareDocumentAction -> shareDocument(action.filePath)
            is DismissDocumentAction -> tryNavigateUp()
        }
    }

    private fun shareDocument(filePath: String) {
        val context = requireContext()
        // The authority must match a FileProvider declared as the package name plus
        // ".file_provider". getUriForFile throws IllegalArgumentException if the file lies outside
        // that provider's configured paths.
        val contentUri: Uri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".file_provider",
            File(filePath)
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
            .apply {
                // The MIME type is fixed to PDF, matching the ".pdf" files the view model
                // downloads.
                type = "application/pdf"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.view_document_share_chooser_title))
                putExtra(Intent.EXTRA_STREAM, contentUri)
            }
        // resolveActivity returns null when no app can handle the send intent. In that case the
        // share is skipped quietly instead of startActivity throwing ActivityNotFoundException.
        if (shareIntent.resolveActivity(requireActivity().packageManager) != null) startActivity(
            shareIntent
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            ViewDocumentScreen(handleAction = ::handleAction)
        }
    }

}
