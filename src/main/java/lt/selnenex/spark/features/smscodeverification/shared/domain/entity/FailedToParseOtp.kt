/*
 * Use-case error raised when no OTP can be parsed from a message.
 */
package lt.selnenex.spark.features.smscodeverification.shared.domain.entity

import lt.selnenex.spark.shared.domain.entities.UseCaseError

class FailedToParseOtp(override val errorMessage: String) : UseCaseError(errorMessage)
