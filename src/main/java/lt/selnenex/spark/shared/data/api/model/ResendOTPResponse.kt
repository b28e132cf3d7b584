/*
 * Holds a single expiresIn value, returned as a Long after resending an OTP.
 */
package lt.selnenex.spark.shared.data.api.model

data class ResendOTPResponse(
    val expiresIn: Long
)
