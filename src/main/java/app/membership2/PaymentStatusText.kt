/*
 * Holds a status title, an optional subtitle and the values inserted into each.
 */
package app.membership2

data class PaymentStatusText(
    val title: String = "",
    val subtitle: String? = null,
    val annotatedTitleStrings: List<String> = emptyList(),
    val annotatedSubTitleStrings: List<String> = emptyList()
)
