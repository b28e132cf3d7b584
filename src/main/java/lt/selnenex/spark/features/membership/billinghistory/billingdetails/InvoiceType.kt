/*
 * Enumerates the two kinds of invoice recipient: personal or company.
 */
package lt.selnenex.spark.features.membership.billinghistory.billingdetails

enum class InvoiceType {
    Personal, Company
}
