/*
 * Use-case error carrying a message plus optional per-field texts for plate number, odometer and
 * model.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class UpdateTorroNoValidationError(
    override val errorMessage: String,
    val plateNumber: String?,
    val odometer: String?,
    val modelId: String?,
) : UseCaseError(errorMessage)
