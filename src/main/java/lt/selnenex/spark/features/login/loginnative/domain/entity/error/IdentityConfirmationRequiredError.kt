/*
 * A use-case error that also carries a token plus masked phone number and email.
 */
package lt.selnenex.spark.features.login.loginnative.domain.entity.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class IdentityConfirmationRequiredError(
    override val errorMessage: String,
    val token: String,
    val maskedPhoneNumber: String,
    val maskedEmail: String
) : UseCaseError(errorMessage)
