/*
 * Holds a success title, its description and the values inserted into it.
 */
package app.membership2

data class PaymentSuccessDescription(
    val title: String,
    val description: String = "",
    val annotatedStrings: List<String> = emptyList()
)
