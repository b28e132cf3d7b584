package brivirio.ui

/**
 * One-shot actions the reported-damages screen hands to its fragment.
 */
sealed interface BriviRioAction
