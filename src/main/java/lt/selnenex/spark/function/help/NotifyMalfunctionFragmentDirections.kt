/*
 * Builds the one navigation action that leaves the malfunction screen. @JvmOverloads lets Java
 * callers omit the trailing plate number.
 */
package lt.selnenex.spark.function.help

import androidx.navigation.NavDirections

class NotifyMalfunctionFragmentDirections private constructor() {
  companion object {
    @JvmOverloads
    fun actionNotifyMalfunctionFragmentToReportIncidentFragment(
      type: ReportIncidentType,
      incidentName: String,
      plateNumber: String? = null
    ): NavDirections = ActionNotifyMalfunctionFragmentToReportIncidentFragment(type, incidentName,
        plateNumber)
  }
}
