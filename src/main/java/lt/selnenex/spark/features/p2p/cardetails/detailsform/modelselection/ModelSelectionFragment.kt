/*
 * Shows the Compose model selection screen inside a Hilt-injected fragment. A chosen model id goes
 * back to the previous screen as a fragment result before the fragment navigates up; closing
 * without a choice only navigates up.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import features.modelselection.ui.ModelSelectionScreen
import ui.theme.AppTheme

@AndroidEntryPoint
class ModelSelectionFragment : ModelSelectionFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // The result is set under key modelSelected, with the id in modelId, before
                // navigating up, so a listener for that key receives it once this fragment leaves.
                ModelSelectionScreen(
                    closeWithResult = {
                        setFragmentResult("modelSelected", bundleOf("modelId" to it))
                        tryNavigateUp()
                    },
                    close = { tryNavigateUp() }
                )
            }
        }
    }

    companion object
}
