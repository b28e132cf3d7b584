/*
 * Maps stored currency codes to enum entries with display symbols, falling back to EUR.
 */
package lt.selnenex.spark.shared.data.model

enum class AppCurrency(val value: String, val symbol: String) {
    EUR("EUR", "€"),
    BGN("BGN", "лв"),
    RON("RON", "lei");

    companion object {
        fun fromValue(value: String?): AppCurrency =
            entries.find { it.value == value } ?: EUR
    }
}
