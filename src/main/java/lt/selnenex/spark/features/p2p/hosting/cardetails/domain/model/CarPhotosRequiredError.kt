package lt.selnenex.spark.features.p2p.hosting.cardetails.domain.model

import lt.selnenex.spark.shared.domain.entities.UseCaseError

/**
 * The car can't be made available before fresh photos of it are sent (server code 235009).
 */
class CarPhotosRequiredError(override val errorMessage: String) : UseCaseError(errorMessage)
