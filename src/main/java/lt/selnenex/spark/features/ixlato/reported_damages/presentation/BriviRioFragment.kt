/*
 * Hosts the BriviRioScreen composable inside the app theme and turns each action it emits into
 * navigation. The screen reports user intent through handleAction; closing navigates up, while
 * each other action builds the matching generated args class from the action's fields, converts it
 * to a Bundle and navigates by a graph action id.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.compose.createComposeView
import brivirio.ui.BriviRioAction
import brivirio.ui.BriviRioScreen
import brivirio.ui.CloseViewAction
import brivirio.ui.NavigateToIntroScreen
import brivirio.ui.NavigateToReportDamageScreen
import brivirio.ui.OpenViewImages
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragmentArgs
import lt.selnenex.spark.features.ixlato.report_damage_intro.ReportDamageIntroFragmentArgs
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class BriviRioFragment : BriviRioFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // createComposeView supplies the fragment's root view, and all visible UI is Compose
        // content wrapped in AppTheme.
        return createComposeView {
            AppTheme {
                BriviRioScreen(onAction = ::handleAction)
            }
        }
    }

    /**
     * Each action kind maps to one navigation call; args are built with positional constructor
     * values, so their order must match each Args class: car id, plate number, model title, then
     * car source for the report screen, or photo index then damage for the image viewer.
     */
    private fun handleAction(action: BriviRioAction) {
        when (action) {
            // CloseViewAction is matched by equality rather than by type, unlike the other three
            // branches.
            CloseViewAction -> {
                tryNavigateUp()
            }

            is NavigateToIntroScreen ->
                tryNavigateFragment(
                    id = R.id.to_reportDamageIntroFragment,
                    args = ReportDamageIntroFragmentArgs(
                        action.carId,
                        action.plateNumber,
                        action.modelTitle
                    ).toBundle()
                )

            is NavigateToReportDamageScreen ->
                tryNavigateFragment(
                    id = R.id.to_reportDamageFragment,
                    args = ReportDamageFragmentArgs(
                        action.carId,
                        action.plateNumber,
                        action.modelTitle,
                        action.carSource
                    ).toBundle()
                )

            is OpenViewImages ->
                tryNavigateFragment(
                    id = R.id.to_viewImagesFragment,
                    args = ViewImagesFragmentArgs(
                        action.photoIndex,
                        action.carDamage
                    ).toBundle()
                )
        }
    }
}
