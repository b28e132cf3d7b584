/*
 * Pairs a registration validation result with the message handed to the shared UseCaseError base.
 */
package lt.selnenex.spark.features.signup.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.validation.RegistrationValidationResult as RegistrationResult

data class RegistrationError(
    override val errorMessage: String,
    val result: RegistrationResult,
) : UseCaseError(errorMessage)
