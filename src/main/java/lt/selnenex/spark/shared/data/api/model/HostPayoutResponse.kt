/*
 * Holds a nullable next Long and nullable bank account number.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostPayoutResponse(
    val next: Long?,
    val bankAccountNumber: String?,
)
