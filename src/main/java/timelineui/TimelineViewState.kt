/*
 * Holds the pending navigation action, which is null when there is none.
 */
package timelineui

data class TimelineViewState(
    val action: TimelineAction? = null,
    val navigateToMainOnClose: Boolean = true,
)
