/*
 * Base for use cases that produce results as a flow. Subclasses build the flow in createFlow, and
 * execute runs it and its catch handler on the given dispatcher. An upstream failure is logged and
 * emitted as a UseCaseResult.Error.
 */
package usecase2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.util.ResourceProvider

abstract class FlowUseCase<P, R>(
    private val dispatcher: CoroutineDispatcher,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * Built on each access, so the message is read from the ResourceProvider every time.
     */
    val genericError: UseCaseError
        get() = UseCaseError(genericErrorMessage)

    val genericErrorMessage: String
        get() = resourceProvider.getUnknownString()

    fun ApiError.apiErrorMessage(): String =
        resourceProvider.getErrorMessage(this)

    fun mapApiError(apiError: ApiError): UseCaseError {
        return UseCaseError(apiError.apiErrorMessage())
    }

    protected open fun toErrorResult(e: Throwable): UseCaseResult.Error {
        // A ServerErrorException takes its message from the ResourceProvider; any exception that
        // is not a UseCaseError falls back to the unknown-error string.
        val error = when (e) {
            is ServerErrorException -> mapApiError(e.apiError)
            is UseCaseError -> e
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    // Failures are logged and emitted as an error result instead of ending the flow exceptionally
    fun execute(params: P): Flow<UseCaseResult<R>> = createFlow(params)
        .catch { e ->
            analytics.logException(e)
            val error = toErrorResult(e)
            // Emitting here ends the flow after this one error item; items emitted before the
            // failure were already delivered.
            emit(error)
        }
        .flowOn(dispatcher)

    operator fun invoke(params: P): Flow<UseCaseResult<R>> = execute(params)

    protected abstract fun createFlow(params: P): Flow<UseCaseResult<R>>
}
