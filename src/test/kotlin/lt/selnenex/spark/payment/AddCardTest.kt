package lt.selnenex.spark.payment

import android.Manifest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCreditCardViewModel
import app.binding2.ContentListBinding
import java.net.HttpURLConnection
import java.net.URL
import lt.selnenex.spark.R
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Mia (cards 1111 and 4444) taps the add-card row of her saved cards (the scan icon asks for the
 * camera) and adds 4000 0000 0000 3220: the bank asks for 3-D Secure, its page is confirmed, the redirect reaches
 * the 3-D Secure dialog, and her saved cards then hold the new card; Back leaves them for the map. A plain card is added from
 * the payment sheet's add-card row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class AddCardTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun cards() = app.screen<CreditCardsFragment>()?.takeIf { it.isResumed }?.view?.let { ContentListBinding.bind(it).recyclerList }

    @Test
    fun cardAddedThroughThreeDSecure() {
        app.open("https://spark.example/deeplink/open?screen=paymentcards")
        app.settle { cards()?.adapter?.itemCount == 3 }
        app.rows(cards()!!).last().performClick()
        app.settle { app.screen<MenuAddCreditCardFragment>()?.view != null }

        val form = { app.screen<MenuAddCreditCardFragment>() }
        // The card number's scan icon asks for the camera.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        app.settle { all(composeRoot(form()!!.requireView())!!.semanticsOwner.rootSemanticsNode).count { SemanticsActions.SetText in it.config } == 4 }
        val number = all(composeRoot(form()!!.requireView())!!.semanticsOwner.rootSemanticsNode).filter { SemanticsActions.SetText in it.config }[1]
        click(all(number).drop(1).first { SemanticsActions.OnClick in it.config })
        assertEquals(listOf(Manifest.permission.CAMERA), StartHost.answerPermissions(app.activity, granted = true))
        app.type(form, "Mia Member", "4000000000003220", "0330", "737")
        assertTrue(ViewModelProvider(form()!!)[AddCreditCardViewModel::class.java].uiState.value.isFormValid)
        app.tap(form, app.string(R.string.add_card))

        // The bank's form goes to the 3-D Secure dialog; its page is confirmed as the user would.
        app.settle { app.screens.findFragmentByTag("dialog")?.view != null }
        val secure = app.screens.findFragmentByTag("dialog") as ThreeDSecureDialogFragment
        val webView = secure.requireView().findViewById<WebView>(R.id.webPageWebView)
        val bankForm = shadowOf(webView).lastLoadDataWithBaseURL.data
        val page = Regex("action=\"([^\"]+)\"").find(bankForm)!!.groupValues[1]
        val answer = (URL(page).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("answer=confirm".toByteArray()) }
        }
        assertEquals(302, answer.responseCode)
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, answer.getHeaderField("Location"), false)

        app.settle { cards()?.adapter?.itemCount == 4 }
        assertEquals(listOf("1111", "4444", "3220"), app.profile("1005").getAsJsonArray("cards").map { it.asJsonObject.get("digits").asString })
        // Back leaves the saved cards; the filled form is not under them.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.settle { app.nav.currentDestination?.id != R.id.creditCardsFragment }
        assertEquals(R.id.mapFragment, app.nav.currentDestination?.id)
    }

    @Test
    fun plainCardAddedFromThePaymentSheet() {
        app.nav.navigate(R.id.paymentSelectionBottomSheetFragment)
        app.tap({ app.screen<PaymentSelectionBottomSheetFragment>() }, app.string(R.string.label_add_a_new_credit_card))
        app.settle { app.screen<AddCreditCardDialogFragment>()?.view != null }
        val form = { app.screen<AddCreditCardDialogFragment>() }
        app.type(form, "Mia Member", "4242424242424242", "0330", "737")
        app.tap(form, app.string(R.string.add_card))
        app.settle { app.profile("1005").getAsJsonArray("cards").size() == 3 }
        assertEquals("4242", app.profile("1005").getAsJsonArray("cards")[2].asJsonObject.get("digits").asString)
    }
}
