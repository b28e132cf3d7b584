/*
 * Shows TortaZaDetailsScreen in a Compose view and turns its three callbacks into navigation. An
 * invoice opens the document viewer fragment, an agreement opens the web view fragment, and back
 * goes up the stack. Each call goes through a try helper on the fragment, and the screen supplies
 * both the URL and the title.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import app.obvelia.ui.TortaZaDetailsScreen
import lt.selnenex.spark.R
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class TortaZaDetailsFragment : TortaZaDetailsFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        AppTheme {
            // The two argument classes take the same values in opposite order:
            // ViewDocumentFragmentArgs takes (url, title), but WebViewFragmentArgs takes (title,
            // url). Mixing them up would show a URL as the title.
            TortaZaDetailsScreen(
                openTortaZaInvoice = { invoiceUrl, title ->
                    tryNavigateFragment(
                        R.id.viewDocumentFragment,
                        ViewDocumentFragmentArgs(
                            invoiceUrl,
                            title
                        ).toBundle()
                    )
                },
                openTortaZaAgreement = { agreementUrl, title ->
                    tryNavigateFragment(
                        R.id.webViewFragment,
                        WebViewFragmentArgs(
                            title,
                            agreementUrl
                        ).toBundle()
                    )
                },
                navigateBack = { tryNavigateUp() }
            )
        }
    }
}
