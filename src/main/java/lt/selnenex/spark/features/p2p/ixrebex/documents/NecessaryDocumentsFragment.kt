/*
 * Shows the necessary-documents screen inside a fragment as a Compose view wrapped in AppTheme.
 * The screen's two callbacks are wired to navigation: one passes the car-details-intro action id
 * to tryNavigateFragment, the other calls tryNavigateUp.
 */
package lt.selnenex.spark.features.p2p.ixrebex.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import app.documents.NecessaryDocumentsScreen
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class NecessaryDocumentsFragment : NecessaryDocumentsFragmentBase() {

    /**
     * The inflater, container and saved state are never read, and the view comes entirely from
     * createComposeView. The callback lambdas are not called here; they run only when the screen
     * invokes them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                NecessaryDocumentsScreen(
                    openCarDetailsIntro = { tryNavigateFragment(R.id.actionNecessaryDocumentsFragmentToCarDetailsIntroFragment) },
                    navigateBack = { tryNavigateUp() }
                )
            }
        }
}
