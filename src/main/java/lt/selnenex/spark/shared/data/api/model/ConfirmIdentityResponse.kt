/*
 * Holds a single expiresIn value taken from an identity-confirmation response.
 */
package lt.selnenex.spark.shared.data.api.model

data class ConfirmIdentityResponse(
    val expiresIn: Long,
)
