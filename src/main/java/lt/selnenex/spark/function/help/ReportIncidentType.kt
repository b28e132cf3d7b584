/*
 * Lists the incident kinds passed as the required type argument when reporting an incident.
 */
package lt.selnenex.spark.function.help

enum class ReportIncidentType {
    Photos,
    Other
}
