/*
 * Holds the inputs for a service notification, and the reason may be null.
 */
package app.report

data class ReportServiceNotificationUseCaseParams(val name: String, val plateNumber: String, val reason: String?)
