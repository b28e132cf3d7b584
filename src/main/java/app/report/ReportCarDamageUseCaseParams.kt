/*
 * Holds the inputs for one car damage report, including attached photo ids.
 */
package app.report

data class ReportCarDamageUseCaseParams(val photoIds: List<String>, val plateNumber: String, val description: String, val damageName: String = "Cosmetic")
