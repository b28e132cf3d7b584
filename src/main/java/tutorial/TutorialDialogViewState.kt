/*
 * Holds tutorial dialog state; the page helpers compare currentPosition against the size of pages.
 */
package tutorial

import app.tutorial.TutorialViewItem as TutorialPage

data class TutorialDialogViewState(
        val inProgress: Boolean = false,
        val currentPosition: Int = 0,
        val pages: List<TutorialPage> = listOf(),
        val openedFromHelpPage: Boolean = false,
        val updateMapState: Boolean = false,
) {
    fun isLastPage(): Boolean {
        return pages.isNotEmpty() && currentPosition + 1 == pages.size
    }

    fun hasNextPage(): Boolean {
        // With 3 pages, positions 0 and 1 have a next page, position 2 does not, and an empty list
        // never has one.
        return currentPosition < pages.size && !isLastPage()
    }
}
