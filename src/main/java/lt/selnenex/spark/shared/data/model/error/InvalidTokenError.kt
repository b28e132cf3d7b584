/*
 * Error carrying only a message, for an invalid-token failure.
 */
package lt.selnenex.spark.shared.data.model.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class InvalidTokenError(override val errorMessage: String) : UseCaseError(errorMessage)
