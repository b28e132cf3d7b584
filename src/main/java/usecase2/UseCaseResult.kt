package usecase2

import lt.selnenex.spark.shared.domain.entities.UseCaseError

/**
 * Success may carry null data, so it cannot be told apart from Error by data alone.
 */
sealed class UseCaseResult {
    data class Success(val data: Any?) : UseCaseResult()
    data class Error(val error: UseCaseError) : UseCaseResult()
}
