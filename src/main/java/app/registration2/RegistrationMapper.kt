/*
 * Converts a registration response's raw per-field status values into a validation result that
 * holds an enum status for each field and a count of the fields not marked valid.
 */
package app.registration2

import app.validation.RegistrationValidationResult
import lt.selnenex.spark.shared.data.api.model.RegisterResponse
import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

class RegistrationMapper {

    fun toValidationResult(response: RegisterResponse): RegistrationValidationResult {
        // Any raw value that differs from VALID's value counts, including one that fromValue may
        // not recognise. For example, if only email and password differ, the factor is 2. With
        // eight fields, the factor ranges from 0 to 8.
        val validationList = listOf(
            response.firstName,
            response.lastName,
            response.email,
            response.password,
            response.personalCode,
            response.phoneNumber,
            response.phoneCodeId,
            response.referralCode
        ).filter { it != FieldValidationResult.VALID.value }

        // number of fields that did not pass validation
        val validationFactor = validationList.size

        // Each field is converted separately through fromValue, while the count comes from the raw
        // values, so the count does not depend on how fromValue maps them.
        return RegistrationValidationResult(
            firstName = FieldValidationResult.fromValue(response.firstName),
            lastName = FieldValidationResult.fromValue(response.lastName),
            email = FieldValidationResult.fromValue(response.email),
            password = FieldValidationResult.fromValue(response.password),
            phoneNumber = FieldValidationResult.fromValue(response.phoneNumber),
            phoneCodeId = FieldValidationResult.fromValue(response.phoneCodeId),
            personalCode = FieldValidationResult.fromValue(response.personalCode),
            referralCode = FieldValidationResult.fromValue(response.referralCode),
            validationFactor = validationFactor
        )
    }
}
