/*
 * Pairs a numeric id with a code string, read as Profile's phoneCode.
 */
package lt.selnenex.spark.shared.data.api.model

data class ProfilePhoneCode(
    val id: Long,
    val code: String
)
