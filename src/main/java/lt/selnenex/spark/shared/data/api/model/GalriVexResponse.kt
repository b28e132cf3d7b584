/*
 * Holds a page of host invoice entries with nullable totals.
 */
package lt.selnenex.spark.shared.data.api.model

data class GalriVexResponse(
    val totalEntries: Int?,
    val totalDisplayedEntries: Int?,
    val entries: List<HostInvoiceResponse>?,
)
