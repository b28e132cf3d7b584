package lt.selnenex.spark.function.map.domain.exception

import lt.selnenex.spark.shared.domain.entities.UseCaseError

/**
 * The long-term trip's payment was refused (server code 40700), with the server's message.
 */
class LongTermTripPaymentFailedError(override val errorMessage: String) : UseCaseError(errorMessage)
