/*
 * Supplies argument-free NavDirections for the two graph actions leaving the damage report. The
 * private constructor means callers use only the companion functions; any picker configuration
 * must be passed separately as a bundle.
 */
package lt.selnenex.spark.features.ixlato.report_damage.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class ReportDamageFragmentDirections private constructor() {
    companion object {
        fun actionReportDamageFragmentToPicturePickerDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_reportDamageFragment_to_picturePickerDialog)

        fun actionReportDamageFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_reportDamageFragment_to_mainFragment)
    }
}
