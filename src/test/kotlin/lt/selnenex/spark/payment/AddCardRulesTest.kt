package lt.selnenex.spark.payment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCardFormDialogState
import app.addcard.AddCardFormViewState
import app.addcard.AddCreditCardViewModel
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C1's rules: what makes the form valid, and what a declined card or a refused 3-D Secure leaves. */
@RunWith(RobolectricTestRunner::class)
class AddCardRulesTest {

    private val graph = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = graph.stop()

    @Test
    fun formValidity() {
        val card = AddCardFormViewState(holderName = "Mia Member", cardNumber = "4000000000003220", cardExpiryDate = "0330", cardCvv = "737")
        assertTrue(card.isFormValid)
        // Month 13 does not exist.
        assertFalse(card.copy(cardExpiryDate = "1325").isFormValid)
        // Without an address in the profile a personal card needs the billing address.
        assertFalse(card.copy(userProfileHasAddress = false).isFormValid)
        // A company card needs the company's country, name and code (not its VAT number) and an address.
        val company = card.copy(isCompanyCard = true, billingAddress = "Gedimino pr. 1", companyName = "Spark Fleet UAB", companyCode = "300000001")
        assertFalse(company.isFormValid)
        assertTrue(company.copy(country = Country("LT", "Lithuania", null, "LT")).isFormValid)
        assertFalse(company.copy(country = Country("LT", "Lithuania", null, "LT"), billingAddress = "").isFormValid)
    }

    @Test
    fun declinedCardShowsTheBanksAnswerAndRefusedThreeDSecureStoresNothing() {
        val form = openForm()
        form.fill("5105105105100002")
        form.submitCard()
        // The error reaches the form through its LaunchedEffect, which starts once Compose has a frame.
        settle { form.uiState.value.dialog != null }
        // The server's error as the app's resource provider renders it (no error_<code> string).
        assertEquals(AddCardFormDialogState.GenericError("The card was declined by your bank."), form.uiState.value.dialog)
        assertFalse(form.uiState.value.isLoading)

        form.resetForm()
        form.fill("4000000000003220")
        form.submitCard()
        settle { activity.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
        val secure = activity.supportFragmentManager.findFragmentByTag("dialog") as ThreeDSecureDialogFragment
        val webView = secure.requireView().findViewById<WebView>(lt.selnenex.spark.R.id.webPageWebView)
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "exampleapp://3ds?confirmed=false", false)
        graph.awaitUntil { form.uiState.value.dialog != null }
        assertEquals(AddCardFormDialogState.NoInternetConnection, form.uiState.value.dialog)
        assertEquals(listOf("1111", "4444"), runBlocking { graph.api.fetchProfile() }.cards.map { it.digits })
    }

    private lateinit var activity: MainActivity

    private fun openForm(): AddCreditCardViewModel {
        System.setProperty("spark.adyenPubKey.Production", graph.server.state().get("adyenPubKey").asString)
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = AddCreditCardDialogFragment()
        dialog.show(activity.supportFragmentManager, "addCard")
        activity.supportFragmentManager.executePendingTransactions()
        settle { dialog.view != null }
        return ViewModelProvider(dialog)[AddCreditCardViewModel::class.java]
    }

    private fun AddCreditCardViewModel.fill(number: String) {
        setCardHolderName("Mia Member")
        setCardNumberDigits(number)
        setExpiry("0330")
        setCvv("737")
    }

    /** Like ApiGraph.awaitUntil, with the main looper's clock moving, so Compose draws frames and runs its effects. */
    private fun settle(done: () -> Boolean) = graph.awaitUntil {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        done()
    }
}
