package usecase2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.util.ResourceProvider

abstract class SuspendUseCase<P, R>(
    private val dispatcher: CoroutineDispatcher,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) {

    val genericError: UseCaseError
        get() = UseCaseError(genericErrorMessage)

    val genericErrorMessage: String
        get() = resourceProvider.getUnknownString()

    fun ApiError.apiErrorMessage(): String =
        resourceProvider.getErrorMessage(this)

    fun mapApiError(apiError: ApiError): UseCaseError {
        return UseCaseError(apiError.apiErrorMessage())
    }

    protected open fun toErrorResult(e: Exception): UseCaseResult.Error {
        val error = when (e) {
            is ServerErrorException -> mapApiError(e.apiError)
            is UseCaseError -> e
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    // Runs on the use case's dispatcher; any other exception is logged and turned into an error result
    suspend fun execute(params: P): UseCaseResult<R> {
        // Coroutine cancellation is rethrown so the caller stops; other exceptions are
        // logged and returned as an error result.
        try {
            // Only the work inside runs on dispatcher; the result returns to the caller's
            // context.
            return withContext(dispatcher) {
                UseCaseResult.Success(
                    data = doExecute(params)
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            analytics.logException(e)
            // UseCaseError passes through unchanged; server errors get an API message, anything
            // else the generic one.
            return toErrorResult(e)
        }
    }

    suspend operator fun invoke(params: P): UseCaseResult<R> = execute(params)

    /**
     * The return value becomes Success.data, so a null return is still a success.
     */
    protected abstract suspend fun doExecute(params: P): R
}
