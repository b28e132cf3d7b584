/*
 * Error carrying a message together with the UpdateProfileDataResult that came with the failure.
 */
package lt.selnenex.spark.shared.data.model.error

import lt.selnenex.spark.shared.data.model.UpdateProfileDataResult
import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class UpdateProfileDataError(override val errorMessage: String, val updateResult: UpdateProfileDataResult) : UseCaseError(errorMessage)
