/*
 * Wraps a list of string ids, and equality compares the lists element by element.
 */
package lt.selnenex.spark.shared.data.model

data class NotificationResponse(val ids: List<String>)
