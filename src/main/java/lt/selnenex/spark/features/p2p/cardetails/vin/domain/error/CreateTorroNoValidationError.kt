/*
 * Use case error holding a message and an optional VIN.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class CreateTorroNoValidationError(
    override val errorMessage: String,
    val vin: String?
) : UseCaseError(errorMessage)
