/*
 * Describes one reservation extension option; amount and minutes are kept as strings, not numbers.
 */
package lt.selnenex.spark.shared.data.api.model

data class ReservationExtension(
    val id: String,
    val amount: String,
    val minutes: String,
    val currencySymbol: String
)
