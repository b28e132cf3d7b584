/*
 * Maps a string to a card origin by its value, with null or unmatched input falling back to
 * Unknown.
 */
package lt.selnenex.spark.shared.data.model

enum class CardOrigin(val value: String) {
    Bank("Bank"),
    Card("Card"),
    Unknown("Unknown");

    companion object {
        fun fromValue(value: String?): CardOrigin {
            return values().find { it.value == value } ?: Unknown
        }
    }
}
