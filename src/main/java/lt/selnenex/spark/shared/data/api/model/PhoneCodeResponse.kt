/*
 * Holds an id, code, name and country code, none of them nullable.
 */
package lt.selnenex.spark.shared.data.api.model

data class PhoneCodeResponse(
    val id: Long,
    val code: String,
    val name: String,
    val countryCode: String
)
