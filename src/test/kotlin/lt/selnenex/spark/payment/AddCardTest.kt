package lt.selnenex.spark.payment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCreditCardViewModel
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * C1: Mia (cards 1111 and 4444) adds 4000 0000 0000 3220 in the add-card dialog: the bank asks
 * for 3-D Secure, its page is confirmed, the redirect reaches the 3-D Secure dialog, and her
 * profile then holds the new card.
 */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {

    private val graph = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = graph.stop()

    @Test
    fun cardAddedThroughThreeDSecure() {
        System.setProperty("spark.adyenPubKey.Production", graph.server.state().get("adyenPubKey").asString)
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = AddCreditCardDialogFragment()
        dialog.show(activity.supportFragmentManager, "addCard")
        activity.supportFragmentManager.executePendingTransactions()
        settle { dialog.view != null }

        val form = ViewModelProvider(dialog)[AddCreditCardViewModel::class.java]
        form.setCardHolderName("Mia Member")
        form.setCardNumberDigits("4000000000003220")
        form.setExpiry("0330")
        form.setCvv("737")
        assertTrue(form.uiState.value.isFormValid)
        form.submitCard()

        // The bank's form goes to the 3-D Secure dialog; its page is confirmed as the user would.
        settle { activity.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
        val secure = activity.supportFragmentManager.findFragmentByTag("dialog") as ThreeDSecureDialogFragment
        val webView = secure.requireView().findViewById<WebView>(lt.selnenex.spark.R.id.webPageWebView)
        val bankForm = shadowOf(webView).lastLoadData.data
        val page = Regex("action=\"([^\"]+)\"").find(bankForm)!!.groupValues[1]
        val answer = (URL(page).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("answer=confirm".toByteArray()) }
        }
        assertEquals(302, answer.responseCode)
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, answer.getHeaderField("Location"), false)

        graph.awaitUntil { !secure.isAdded }
        val cards = runBlocking { graph.api.fetchProfile() }.cards.map { it.digits }
        assertEquals(listOf("1111", "4444", "3220"), cards)
    }

    /** Like ApiGraph.awaitUntil, with the main looper's clock moving, so Compose draws frames and runs its effects. */
    private fun settle(done: () -> Boolean) = graph.awaitUntil {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        done()
    }
}
