/*
 * Reads a result's data, giving null for an Error.
 */
package usecase2

fun <T> UseCaseResult<T>.dataOrNull(): T? {
    return when (this) {
        is UseCaseResult.Success -> data
        is UseCaseResult.Error -> null
    }
}
