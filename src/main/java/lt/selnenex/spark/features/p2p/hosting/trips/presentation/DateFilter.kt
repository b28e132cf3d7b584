/*
 * Lists the date filters for trips: the current month, the previous month, a custom date, or no
 * filter.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

enum class DateFilter {
    CurrentMonth,
    PreviousMonth,
    CustomDate,
    None
}
