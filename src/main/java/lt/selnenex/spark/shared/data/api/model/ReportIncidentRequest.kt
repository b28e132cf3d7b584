/*
 * Carries an incident report's name, plate number and problem text, plus attached photo GUIDs.
 */
package lt.selnenex.spark.shared.data.api.model

data class ReportIncidentRequest(
    val name: String,
    val plateNumber: String,
    val problem: String,
    val photoGuids: List<String>
)
