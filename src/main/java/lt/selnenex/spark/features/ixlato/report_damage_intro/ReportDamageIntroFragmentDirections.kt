/*
 * Builds the navigation action from the intro screen to the report-damage screen by wrapping the
 * four values in ActionToReportDamageFragment; source defaults to CarSource.Map when it is
 * omitted.
 */
package lt.selnenex.spark.features.ixlato.report_damage_intro

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.ixlato.CarSource

class ReportDamageIntroFragmentDirections {

    companion object {

        fun actionReportDamageIntroFragmentToReportDamageFragment(
            carId: Long,
            plateNumber: String,
            modelTitle: String,
            source: CarSource = CarSource.Map
        ): NavDirections = ActionToReportDamageFragment(carId, plateNumber, modelTitle, source)

    }
}
