/*
 * Carries a rejection note, email and subject, each of which may be absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class TorroNoRejectionInfoResponse(
    val note: String?,
    val email: String?,
    val subject: String?
)
