package app.validation

import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

/**
 * The server's verdict on each registration field; validationFactor counts the fields that did not
 * pass (0: the account was made).
 */
data class RegistrationValidationResult(
    val firstName: FieldValidationResult,
    val lastName: FieldValidationResult,
    val email: FieldValidationResult,
    val password: FieldValidationResult,
    val phoneNumber: FieldValidationResult,
    val phoneCodeId: FieldValidationResult,
    val personalCode: FieldValidationResult,
    val referralCode: FieldValidationResult,
    val validationFactor: Int,
)
