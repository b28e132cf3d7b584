/*
 * Holds profile update fields; address defaults to null and addHash to true.
 */
package lt.selnenex.spark.shared.data.api.model

data class UpdateProfileDataRequest(
    val phoneCodeId: Long,
    val phoneNumber: String,
    val address: String? = null,
    val addHash: Boolean = true,
)
