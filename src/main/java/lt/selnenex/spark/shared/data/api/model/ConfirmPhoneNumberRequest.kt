/*
 * Groups a phone number, a phone code id and a code into one request.
 */
package lt.selnenex.spark.shared.data.api.model

data class ConfirmPhoneNumberRequest(
    val phoneNumber: String,
    val phoneCodeId: Long,
    val code: String
)
