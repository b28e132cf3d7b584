package usecase2

import Db.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import util.ResourceProvider

abstract class NoArgSuspendUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) {

    val genericError: UseCaseError
        get() = UseCaseError(genericErrorMessage)

    val genericErrorMessage: String
        get() = resourceProvider.genericErrorMessage()

    private fun ApiError.apiErrorMessage(): String =
        resourceProvider.apiErrorMessage(this)

    fun mapApiError(apiError: ApiError): UseCaseError =
        UseCaseError(apiError.apiErrorMessage())

    protected open fun toErrorResult(e: Exception): UseCaseResult.Error {
        // Unlike the other use cases, a thrown UseCaseError is not kept and gets the generic
        // message.
        val error = when (e) {
            is ServerErrorException -> mapApiError(e.apiError)
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    // Runs on the use case's dispatcher; any exception is logged and turned into an error result
    suspend fun execute(): UseCaseResult {
        // Catching Exception also catches coroutine cancellation, which is then logged and
        // returned as an error result.
        try {
            // Only the work inside runs on coroutineDispatcher; the caller resumes in its own
            // context.
            return Db.CoroutineLauncher.withContext(coroutineDispatcher) {
                UseCaseResult.Success(
                    data = doExecute()
                )
            }
        } catch (e: Exception) {
            analytics.logException(e)
            return toErrorResult(e)
        }
    }

    /**
     * The return value becomes Success.data, so null is still a success.
     */
    protected abstract suspend fun doExecute(): Any?
}
