/*
 * Carries the navigation action from the malfunction screen to the incident report screen. Its
 * bundle keys match those that ReportIncidentFragmentArgs.fromBundle reads back.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R

internal data class ActionNotifyMalfunctionFragmentToReportIncidentFragment(
  private val type: ReportIncidentType,
  private val incidentName: String,
  private val plateNumber: String? = null
) : NavDirections {
  override val actionId: Int = R.id.action_notifyMalfunctionFragment_to_reportIncidentFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("plateNumber", this.plateNumber)
      // The branch is picked from the class, not the value. ReportIncidentType is an enum, and
      // Kotlin enums are Serializable but not Parcelable, so putSerializable is used. The
      // exception only fires for a type that is neither.
      if (Parcelable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(ReportIncidentType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("incidentName", this.incidentName)
      return result
    }
}
