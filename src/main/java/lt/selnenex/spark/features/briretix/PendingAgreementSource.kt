/*
 * Identifies which flow opened the pending agreements screen.
 */
package lt.selnenex.spark.features.briretix

internal enum class PendingAgreementSource {
    AppStart,
    ShortTermReservation,
    LongTermReservation
}
