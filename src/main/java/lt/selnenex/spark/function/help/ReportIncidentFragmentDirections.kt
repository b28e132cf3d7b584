/*
 * Builds the one navigation action that leaves the incident report screen, taking the picture
 * picker configuration as its required argument.
 */
package lt.selnenex.spark.function.help

import androidx.navigation.NavDirections
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

class ReportIncidentFragmentDirections private constructor() {
  companion object {
    fun actionReportIncidentFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections =
        ActionReportIncidentFragmentToPicturePickerDialog(configs)  }
}
