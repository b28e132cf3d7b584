/*
 * Shows the damage-report intro screen in Compose for the car named in its navigation arguments.
 * On continue, it forwards carId, plateNumber and modelTitle with source CarSource.Map to the
 * report-damage destination, and on back it navigates up. Arguments are read through
 * ReportDamageIntroFragmentArgs, so a missing or null value makes the first access of args throw.
 */
package lt.selnenex.spark.features.ixlato.report_damage_intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.damage.report.ReportDamageIntroScreen
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class ReportDamageIntroFragment :
    ReportDamageIntroFragmentBase() {

    /**
     * Resolved lazily from the fragment's arguments, so it is first touched during composition,
     * when args.plateNumber is read for the screen.
     */
    private val args: ReportDamageIntroFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        AppTheme {
            ReportDamageIntroScreen(
                identifier = args.plateNumber,
                onContinueClick = {
                    tryNavigateFragment(
                        R.id.actionReportDamageIntroFragmentToReportDamageFragment,
                        args = ReportDamageFragmentArgs(
                            carId = args.carId,
                            plateNumber = args.plateNumber,
                            modelTitle = args.modelTitle,
                            source = CarSource.Map
                        ).toBundle()
                    )
                },
                onBackClick = { tryNavigateUp() }
            )
        }
    }
}
