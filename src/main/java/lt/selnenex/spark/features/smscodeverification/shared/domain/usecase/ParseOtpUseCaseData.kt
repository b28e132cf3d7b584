/*
 * Input and output types for ParseOtpUseCase: the raw SMS text goes in, the extracted code comes
 * out.
 */
package lt.selnenex.spark.features.smscodeverification.shared.domain.usecase

sealed class ParseOtpUseCaseData {

    data class Params(val message: String) : ParseOtpUseCaseData()
    data class Result(val otp: String) : ParseOtpUseCaseData()

    companion object {
        fun getParams(message: String): Params = Params(message)
    }
}
