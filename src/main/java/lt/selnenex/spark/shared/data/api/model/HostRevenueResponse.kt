/*
 * Pairs a nullable amount and currency with a non-null CarRevenueResponse list.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostRevenueResponse(
    val amount: Double?,
    val currency: String?,
    val cars: List<CarRevenueResponse>,
)
