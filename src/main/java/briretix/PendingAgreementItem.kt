/*
 * Pairs an Agreement with its checked state for list display.
 */
package briretix

import lt.selnenex.spark.shared.data.model.Agreement

internal data class PendingAgreementItem(
    val agreement: Agreement,
    val checked: Boolean
)
