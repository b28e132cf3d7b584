package usecase2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.util.ResourceProvider

abstract class NoArgSuspendUseCase<R>(
    private val dispatcher: CoroutineDispatcher,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) {

    val genericError: UseCaseError
        get() = UseCaseError(genericErrorMessage)

    val genericErrorMessage: String
        get() = resourceProvider.getUnknownString()

    private fun ApiError.apiErrorMessage(): String =
        resourceProvider.getErrorMessage(this)

    fun mapApiError(apiError: ApiError): UseCaseError =
        UseCaseError(apiError.apiErrorMessage())

    protected open fun toErrorResult(e: Exception): UseCaseResult.Error {
        // A thrown UseCaseError is kept; other exceptions get the generic
        // message.
        val error = when (e) {
            is UseCaseError -> e
            is ServerErrorException -> mapApiError(e.apiError)
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    // Runs on the use case's dispatcher; any exception is logged and turned into an error result
    suspend fun execute(): UseCaseResult<R> {
        // Coroutine cancellation is rethrown; other exceptions are logged and
        // returned as an error result.
        try {
            // Only the work inside runs on dispatcher; the caller resumes in its own
            // context.
            return withContext(dispatcher) {
                UseCaseResult.Success(
                    data = doExecute()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            analytics.logException(e)
            return toErrorResult(e)
        }
    }

    suspend operator fun invoke(): UseCaseResult<R> = execute()

    /**
     * The return value becomes Success.data, so null is still a success.
     */
    protected abstract suspend fun doExecute(): R
}
