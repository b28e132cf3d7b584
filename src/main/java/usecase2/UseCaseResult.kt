/*
 * The outcome of a use case: Success carries the data, and Error carries a UseCaseError that fits
 * any T.
 */
package usecase2

import lt.selnenex.spark.shared.domain.entities.UseCaseError

sealed class UseCaseResult<out T> {
    data class Success<out T>(val data: T) : UseCaseResult<T>()
    data class Error(val error: UseCaseError) : UseCaseResult<Nothing>()
}
