package lt.selnenex.spark.payment

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding2.FormScreenBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.function.creditcard.CreditCardViewFragment
import lt.selnenex.spark.function.creditcard.CreditCardViewFragmentArgs
import lt.selnenex.spark.membership.MembershipGraph
import lt.selnenex.spark.shared.data.api.model.Card
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * C3: Mia (cards 1111 and 4444) opens 4444 and deletes it after confirming; the server and the
 * app's profile keep 1111 only, and deleting that last card is refused with a message.
 */
@RunWith(RobolectricTestRunner::class)
class CreditCardViewTest {

    private val graph = MembershipGraph("mia@spark.test")

    @After
    fun tearDown() = graph.stop()

    /** The card screen in an activity wired to the app's component, its profile loaded. */
    private fun open(card: Card): CreditCardViewFragment {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.api.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val fragment = CreditCardViewFragment().apply { arguments = CreditCardViewFragmentArgs(card).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        runBlocking { fragment.profileRepository.loadProfile() }
        return fragment
    }

    private fun clickDelete(fragment: CreditCardViewFragment): AlertDialog {
        FormScreenBinding.bind(fragment.requireView()).submitButton.performClick()
        graph.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun cardIsDeletedThenTheLastOneIsKept() {
        runBlocking { graph.profiles.loadProfile() }
        val cards = graph.profiles.profileFlow.value!!.personalCards
        val screen = open(cards.single { it.digits == "4444" })

        clickDelete(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        graph.awaitUntil { screen.profileRepository.profileFlow.value!!.personalCards.size == 1 }
        assertEquals(listOf("m1"), graph.user("1005").getAsJsonObject("profile").getAsJsonArray("cards").map { it.asJsonObject.get("id").asString })
        assertEquals(listOf("1111"), screen.profileRepository.profileFlow.value!!.personalCards.map { it.digits })

        val last = open(cards.single { it.digits == "1111" })
        val refusal = clickDelete(last)
        assertEquals(last.getString(R.string.cannot_delete_last_credit_card_title), refusal.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(1, graph.user("1005").getAsJsonObject("profile").getAsJsonArray("cards").size())
    }
}
