/*
 * Opens the environmental impact screen from My account and waits until its view model holds a
 * positive CO2 figure, then checks the title and that "3" is among the shown texts. Tapping the
 * first clickable text starts a chooser; the test unwraps the chooser's inner intent down to its
 * stream Uri and requires a file-provider authority. Last, it builds the share view directly and
 * checks that the trees figure starts below the CO2 figure, measuring both offsets from the share
 * view.
 */
package lt.selnenex.spark.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel
import lt.selnenex.spark.features.environmentalimpact.presentation.view.EnvironmentalImpactShareView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Environmental impact (from My account): Ona's 12.5 kg and 3 trees are shown; Share offers an image from the app's file provider, its figures one under the other. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentalImpactTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun savedCo2IsShownAndShared() {
        host.openMyAccount()
        host.tap(host.string(R.string.my_account_environmental_impact))
        val screen = host.awaitScreen<MyEnvironmentalImpactFragment>()
        val viewModel = ViewModelProvider(screen)[MyEnvironmentalImpactViewModel::class.java]
        // Polling until co2KgSaved is above 0 makes the title read next come from loaded data, not
        // from the empty starting state.
        host.settleUntil { viewModel.currentValue!!.co2KgSaved > 0 }
        assertEquals("12.5 kg of CO2 saved", viewModel.currentValue!!.title)
        // The shown texts also serve as the assertion message, so a failure prints everything the
        // screen drew.
        assertTrue(host.viewTexts(screen.requireView()).toString(), host.viewTexts(screen.requireView()).contains("3"))

        shareControl(screen.requireView())!!.performClick()
        var chooser: Intent? = null
        // nextStartedActivity is used up when read, so the also block keeps the first non-null
        // intent seen while polling.
        host.settleUntil { shadowOf(host.activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser carries the real share intent in EXTRA_INTENT; the image Uri is that inner
        // intent's EXTRA_STREAM.
        val image = IntentCompat.getParcelableExtra(IntentCompat.getParcelableExtra(chooser!!, Intent.EXTRA_INTENT, Intent::class.java)!!, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(image.toString(), image.authority!!.endsWith("file_provider"))

        // The shared image lays "12.5" (kg of CO2) and "3" (trees) out one under the other.
        val share = EnvironmentalImpactShareView(host.activity).apply { setImpactTextAndGetUri("12.5", "3") }
        val co2 = share.findViewById<TextView>(R.id.title_text)
        val trees = share.findViewById<TextView>(R.id.secondary_text)
        assertEquals("12.5" to "3", co2.text.toString() to trees.text.toString())
        // Both tops are measured from the share view, so nesting does not matter: trees must start
        // at or below the bottom edge of the CO2 text.
        assertTrue(top(trees, share) >= top(co2, share) + co2.height)
    }

    /** The screen's tappable text (Share). */
    private fun shareControl(view: View): View? =
        if (view is TextView && view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shareControl(g.getChildAt(it)) } }

    /**
     * Adds each ancestor's top until root is reached, e.g. a text at top 40 inside a group at top
     * 100 gives 140; view must lie inside root, or the walk reaches a parent that is not a View
     * and the cast fails.
     */
    private fun top(view: View, root: View): Int = if (view === root) 0 else view.top + top(view.parent as View, root)
}
