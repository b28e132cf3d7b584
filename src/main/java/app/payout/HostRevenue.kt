/*
 * Holds a revenue total in one currency plus a per-car breakdown of amounts and Float fractions.
 */
package app.payout

data class HostRevenue(
    val totalAmount: Double,
    val currency: String,
    val carsRevenue: List<CarRevenue>
) {
    data class CarRevenue(
        val model: String,
        val plateNumber: String,
        val amount: Double,
        val revenueFraction: Float
    )
}
