/*
 * Phone-update parameters, the chosen phone code id and the number, built through getParams.
 */
package lt.selnenex.spark.features.phoneconfirmation.domain

sealed class UpdatePhoneNumberUseCaseData {
    data class Params(val phoneCodeId: Long, val phoneNumber: String) : UpdatePhoneNumberUseCaseData()

    companion object {
        fun getParams(phoneCodeId: Long, phoneNumber: String) = Params(phoneCodeId, phoneNumber)
    }

}
