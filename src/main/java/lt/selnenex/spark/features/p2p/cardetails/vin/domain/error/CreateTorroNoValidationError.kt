package lt.selnenex.spark.features.p2p.cardetails.vin.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class CreateTorroNoValidationError(
    private val errorMessage: String,
    val vin: String?
) : UseCaseError(errorMessage) {
    /**
     * Returns the message passed to the constructor, which is kept private to the data class.
     */
    override fun getErrorMessage(): String {
        return errorMessage
    }
}
