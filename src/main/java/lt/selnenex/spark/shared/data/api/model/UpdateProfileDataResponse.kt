/*
 * Holds four Int fields named for phone number, city, address and phone code.
 */
package lt.selnenex.spark.shared.data.api.model

data class UpdateProfileDataResponse(
    val phoneNumber: Int,
    val city: Int,
    val address: Int,
    val phoneCodeId: Int,
)
