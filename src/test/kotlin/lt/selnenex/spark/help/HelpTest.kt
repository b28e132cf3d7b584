package lt.selnenex.spark.help

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding2.CardListBinding
import android.net.Uri
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.help.HelpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * H1 (opened by S2's `screen=help` link): Help lists the help data's two FAQ rows, a row opens the
 * web view at its page, and the phone card dials the help data's number.
 */
@RunWith(RobolectricTestRunner::class)
class HelpTest {

    private val graph = HelpGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun faqOpensWebViewAndPhoneDials() {
        // A user who has seen the tutorial (its first showing from Help is H4's).
        graph.app.appSettingsRepository.setTutorialShownInHelpScreen(true)
        val launch = graph.app.packageManager.getLaunchIntentForPackage(graph.app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://spark.example/deeplink/open?screen=help"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val screen = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HelpFragment>().firstOrNull() }
        graph.awaitUntil { screen()?.view?.let { CardListBinding.bind(it).list.adapter?.itemCount } == 2 }
        val help: Fragment = screen()!!
        val binding = CardListBinding.bind(help.requireView())
        val list = binding.list
        val adapter = list.adapter!!
        val rows = (0 until 2).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView }
        assertEquals("Where can I park?", rows[1].findViewById<TextView>(R.id.title).text.toString())

        binding.firstCard.performClick()
        @Suppress("DEPRECATION")
        val dial = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+37060000000", dial.data.toString())

        rows[1].performClick()
        graph.awaitUntil { activity.mainNavController.currentDestination?.id == R.id.webViewFragment }
        assertEquals("https://help.chargehub.example/faq/parking", activity.mainNavController.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
