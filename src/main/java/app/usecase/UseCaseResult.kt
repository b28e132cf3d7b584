/*
 * Sealed set of use-case states and outcomes, separate from the usecase2.UseCaseResult used by
 * FetchLeaseUseCase.
 */
package app.usecase

import app.util.Optional

sealed class UseCaseResult {
    object Idle:UseCaseResult()
    object Loading:UseCaseResult()
    data class Success(val result: Optional<*>):UseCaseResult()
    data class Failure(val details: String):UseCaseResult()
    object Cancelled:UseCaseResult()
    object Empty:UseCaseResult()
}
