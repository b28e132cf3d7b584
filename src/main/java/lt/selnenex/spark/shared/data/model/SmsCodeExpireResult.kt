/*
 * Wraps a single Long expiry value for an SMS code.
 */
package lt.selnenex.spark.shared.data.model

data class SmsCodeExpireResult(
    val expiresIn: Long,
)
