/*
 * Drives Help end to end under Robolectric through a HelpGraph: it opens Help from the menu, waits
 * for the FAQ list to fill, then checks the row titles and card layout. A tap on the first card is
 * read back from the activity that was started, whose EXTRA_INTENT holds the dial intent. A tap on
 * the second row is checked by the navigation destination and its "url" argument.
 */
package lt.selnenex.spark.help

import android.content.Intent
import android.widget.TextView
import app.binding2.CardListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.function.help.HelpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Menu, Help lists the help data's two FAQ rows, a row opens the web view at its page, and the phone card dials. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own graph, which
     * tearDown stops.
     */
    private val graph = HelpGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun faqOpensWebViewAndPhoneDials() {
        // A user who has seen the tutorial (its first showing from Help is TutorialTest's).
        graph.app.appSettingsRepository.setTutorialShownInHelpScreen(true)
        // The flag is set before Help opens; once Help is open it is too late to keep the tutorial
        // away.
        graph.openFromMenu(MenuItemType.Help)
        // The list fills asynchronously, and the condition stays false while the view or adapter
        // is null.
        graph.awaitUntil { graph.screen<HelpFragment>()?.view?.let { CardListBinding.bind(it).list.adapter?.itemCount } == 2 }
        val binding = CardListBinding.bind(graph.screen<HelpFragment>()!!.requireView())
        val rows = graph.rows(binding.list)
        assertEquals(listOf("How do I end a rent?", "Where can I park?"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The first card must be laid out with some height, and the second card must end at or
        // above the list's top, so both cards sit above the list.
        assertTrue(binding.firstCard.height > 0 && binding.secondCard.bottom <= binding.list.top)

        binding.firstCard.performClick()
        // getParcelableExtra(String) is deprecated on newer API levels but still works here.
        @Suppress("DEPRECATION")
        val dial = shadowOf(graph.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+37060000000", dial.data.toString())

        rows[1].performClick()
        graph.awaitUntil { graph.activity.mainNavController.currentDestination?.id == R.id.webViewFragment }
        assertEquals("https://help.chargehub.example/faq/parking", graph.activity.mainNavController.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
