/*
 * Error carrying a message plus the expiresIn value that came with it.
 */
package lt.selnenex.spark.shared.data.model.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class PhoneConfirmationRequiredError(
    override val errorMessage: String,
    val expiresIn: Long,
) : UseCaseError(errorMessage)
