/*
 * Holds the screen's pending one-shot action, or null when none is pending.
 */
package brimenex.ui

data class CheckUpInProgressViewState(
    val action: CheckUpInProgressAction? = null,
)
