package lt.selnenex.spark.payment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCardFormDialogState
import app.addcard.AddCardFormViewState
import app.addcard.AddCreditCardViewModel
import app.binding2.ContentListBinding
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The card form's rules: what makes the form valid, and what a declined card or a refused 3-D Secure leaves. */
@RunWith(RobolectricTestRunner::class)
class AddCardRulesTest {

    private val started = lazy { BillingHost("mia@spark.test") }
    private val app by started

    @After
    fun tearDown() {
        if (started.isInitialized()) app.stop()
    }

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

        form.dismissDialog()
        form.fill("4000000000003220")
        form.submitCard()
        settle { app.screens.findFragmentByTag("dialog")?.view != null }
        val secure = app.screens.findFragmentByTag("dialog") as ThreeDSecureDialogFragment
        val webView = secure.requireView().findViewById<WebView>(lt.selnenex.spark.R.id.webPageWebView)
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "exampleapp://3ds?confirmed=false", false)
        settle { form.uiState.value.dialog != null }
        assertEquals(AddCardFormDialogState.NoInternetConnection, form.uiState.value.dialog)
        assertEquals(listOf("1111", "4444"), app.profile("1005").getAsJsonArray("cards").map { it.asJsonObject.get("digits").asString })
    }

    /** The add-card form, opened from the add-card row of Mia's saved cards. */
    private fun openForm(): AddCreditCardViewModel {
        app.open("https://spark.example/deeplink/open?screen=paymentcards")
        val list = { app.screen<CreditCardsFragment>()?.view?.let { ContentListBinding.bind(it).recyclerList } }
        settle { list()?.adapter?.itemCount == 3 }
        app.rows(list()!!).last().performClick()
        settle { app.screen<MenuAddCreditCardFragment>()?.view != null }
        return ViewModelProvider(app.screen<MenuAddCreditCardFragment>()!!)[AddCreditCardViewModel::class.java]
    }

    private fun AddCreditCardViewModel.fill(number: String) {
        setCardHolderName("Mia Member")
        setCardNumberDigits(number)
        setExpiry("0330")
        setCvv("737")
    }

    private fun settle(done: () -> Boolean) = app.settle(done)
}
