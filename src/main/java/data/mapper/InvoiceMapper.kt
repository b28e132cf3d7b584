/*
 * Copies an invoice response into an Invoice, passing id and payment method through unchanged and
 * defaulting a missing title, url or currency symbol to empty and a missing date or amount to
 * zero.
 */
package data.mapper

import lt.selnenex.spark.shared.data.api.model.InvoiceResponse
import lt.selnenex.spark.shared.data.model.Invoice

class InvoiceMapper {

    fun toInvoice(response: InvoiceResponse): Invoice {
        return Invoice(
            id = response.id,
            title = response.title ?: "",
            url = response.url ?: "",
            paymentMethod = response.paymentMethod,
            invoiceDate = response.invoiceDate ?: 0,
            amount = response.amount ?: 0.0,
            currencySymbol = response.currencySymbol ?: ""
        )
    }
}
