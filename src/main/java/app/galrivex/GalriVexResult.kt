/*
 * Holds one loaded page of host invoices together with the total entry count for the whole list.
 */
package app.galrivex

import app.invoices2.HostInvoice

data class GalriVexResult(
    val totalGalriVex: Int,
    val galriVex: List<HostInvoice>
) {
    override fun toString(): String =
        "Result(totalGalriVex=$totalGalriVex, galriVex=$galriVex)"
}
