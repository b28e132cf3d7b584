package offer

/**
 * Outcome of extending the current trip's long-term offer; a failure carries the message to show.
 */
sealed interface ExtendLongTermOfferResult {
    data object Success : ExtendLongTermOfferResult
    data class Failure(val error: String) : ExtendLongTermOfferResult
}
