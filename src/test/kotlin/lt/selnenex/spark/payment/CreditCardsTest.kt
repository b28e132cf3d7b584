package lt.selnenex.spark.payment

import androidx.core.view.isVisible
import app.binding2.ContentListBinding
import app.binding2.ImageRadioRowBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** C2: Mia (cards 1111 and 4444) opens her saved cards: both are listed, then the add-card row. */
@RunWith(RobolectricTestRunner::class)
class CreditCardsTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun savedCardsAreListed() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        // The screen's injection builds the activity-level onboarding view model, which needs MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = CreditCardsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        runBlocking { screen.profileRepository.loadProfile() }

        val list = ContentListBinding.bind(screen.requireView()).recyclerList
        graph.awaitUntil { list.adapter?.itemCount == 3 }
        assertFalse(ContentListBinding.bind(screen.requireView()).container.isVisible)
        // Rows as the list binds them (only the first fits on the test screen).
        val adapter = list.adapter!!
        val rows = (0 until 2).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("**** 1111", "**** 4444"), rows.map { ImageRadioRowBinding.bind(it).valueText.text.toString() })
    }
}
