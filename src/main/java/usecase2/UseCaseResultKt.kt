package usecase2

/**
 * Null is ambiguous here: it comes from an Error or from a Success with null data.
 */
fun UseCaseResult.dataOrNull(): Any? {
    return when (this) {
        is UseCaseResult.Success -> data
        is UseCaseResult.Error -> null
    }
}
