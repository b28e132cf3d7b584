/*
 * Extracts a one-time code from an SMS text. The first standalone six-digit number is returned,
 * and failures map to FailedToParseOtp with a generic message.
 */
package lt.selnenex.spark.features.smscodeverification.shared.domain.usecase

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import java.util.regex.Pattern
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.smscodeverification.shared.domain.entity.FailedToParseOtp
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

class ParseOtpUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) : SuspendUseCase<ParseOtpUseCaseData.Params, ParseOtpUseCaseData.Result>(
    dispatcher, analytics, resourceProvider
) {

    override suspend fun doExecute(params: ParseOtpUseCaseData.Params): ParseOtpUseCaseData.Result {
        // A standalone six-digit code anywhere in the message
        val otpMatcher = Pattern.compile("\\b\\d{6}\\b")
        // \b needs a non-word character or the text edge on both sides, so "Code 123456." yields
        // 123456 while "1234567" matches nothing.
        val matcher = otpMatcher.matcher(params.message)
        // Only the first match is used; any later six-digit numbers are ignored.
        if (matcher.find()) {
            val otp = matcher.group()!!
            return ParseOtpUseCaseData.Result(otp)
        } else {
            throw IllegalStateException("Failed to parse OTP from message")
        }
    }

    /**
     * Ignores the exception's details; the error always carries the resource provider's
     * unknown-string text.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error =
        UseCaseResult.Error(FailedToParseOtp(resourceProvider.getUnknownString()))
}
