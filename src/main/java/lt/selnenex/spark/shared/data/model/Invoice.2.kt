/*
 * Defines an invoice record that ties a payment card to an invoice date, an amount and a currency
 * symbol. It also builds one fixed sample invoice and a list of copies of it that differ only in
 * id, for use wherever ready-made invoice data is needed.
 */
package lt.selnenex.spark.shared.data.model

import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.CardKindEnum
import lt.selnenex.spark.shared.data.api.model.CardOriginEnum
import lt.selnenex.spark.shared.data.api.model.CardTypeEnum

data class Invoice(
    val id: String,
    val invoice: String,
    val url: String,
    val card: Card,
    val dateInvoice: Long,
    val total: Double,
    val currencySymbol: String
)

/**
 * The card is built with positional arguments, so each null, enum and boolean must stay in the
 * order of Card's constructor parameters, or values land in the wrong fields.
 */
val previewItem = Invoice(
    id = "8052",
    invoice = "INV-19-03-00811",
    url = "url",
    card = Card(
        "id",
        "Title",
        CardKindEnum.Personal,
        null,
        "1408",
        CardTypeEnum.Visa,
        null,
        null,
        CardOriginEnum.Card,
        null,
        true,
        true, true
    ),
    dateInvoice = 1670520120,
    total = 1.56,
    currencySymbol = "€"
)

/**
 * The list has sixteen entries, all with distinct ids. Data class copy is shallow, so every entry
 * shares the same Card instance, date and total.
 */
val previewViewResources = listOf(
    previewItem,
    previewItem.copy(id = "8053"),
    previewItem.copy(id = "8054"),
    previewItem.copy(id = "8055"),
    previewItem.copy(id = "8056"),
    previewItem.copy(id = "8057"),
    previewItem.copy(id = "8058"),
    previewItem.copy(id = "8059"),
    previewItem.copy(id = "8060"),
    previewItem.copy(id = "8061"),
    previewItem.copy(id = "8051"),
    previewItem.copy(id = "80577"),
    previewItem.copy(id = "80589"),
    previewItem.copy(id = "80580"),
    previewItem.copy(id = "805811"),
    previewItem.copy(id = "805444"),
)
