/*
 * Tests the tutorial gate on Help. The first visit must show a four-page pager, three Next taps
 * reach the last page, and a fourth Next closes the dialog. A second visit to Help must show no
 * tutorial even after several idle passes.
 */
package lt.selnenex.spark.help

import app.binding2.TabPagerLayoutBinding
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragment
import lt.selnenex.spark.function.help.HelpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user's first Help shows the tutorial's 4 pages; Next to the end closes it; it is not shown again. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    private val graph = HelpGraph()

    @After
    fun tearDown() = graph.stop()

    /**
     * This returns null until the tutorial dialog exists and has a view.
     */
    private fun pager() = graph.screen<TutorialDialogFragment>()?.view?.let { TabPagerLayoutBinding.bind(it) }

    @Test
    fun fourPagesThenClosedForGood() {
        graph.openFromMenu(MenuItemType.Help)
        graph.awaitUntil { pager()?.viewPager?.adapter?.itemCount == 4 }
        val pager = pager()!!
        // The buttons must sit side by side, with the pager above them.
        assertTrue(pager.firstButton.right <= pager.secondButton.left && pager.viewPager.bottom <= pager.firstButton.top)
        // Pages are numbered 0 to 3, so three Next taps move from 0 to 3.
        repeat(3) {
            pager.secondButton.performClick()
            graph.awaitUntil { true }
        }
        assertEquals(3, pager.viewPager.currentItem)
        pager.secondButton.performClick()
        graph.awaitUntil { graph.screen<TutorialDialogFragment>() == null && graph.screen<HelpFragment>()?.isResumed == true }

        // Help again, later: its tutorial gate stays shut.
        graph.openFromMenu(MenuItemType.Help)
        graph.awaitUntil { graph.screen<HelpFragment>()?.isResumed == true }
        // Several idle passes give a delayed tutorial time to appear before its absence is
        // asserted.
        repeat(10) { graph.awaitUntil { true } }
        assertNull(graph.screen<TutorialDialogFragment>())
    }
}
