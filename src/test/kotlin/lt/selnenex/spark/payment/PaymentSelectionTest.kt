package lt.selnenex.spark.payment

import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.selection.ErrorDialog
import payment.selection.PaymentSelectionViewModel

/**
 * The payment sheet (opened as the rates screen opens it) lists Mia's cards ending 1111 and
 * 4444; choosing 4444 switches the profile's card on the server and closes the sheet. A card gone
 * from the server meanwhile is refused with the server's message and the card stays.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectionTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun sheet() = app.screen<PaymentSelectionBottomSheetFragment>()

    private fun openSheet() {
        app.nav.navigate(R.id.paymentSelectionBottomSheetFragment)
        app.settle { "**** 4444" in app.shown(sheet()) }
        assertTrue(app.shown(sheet()).toString(), "**** 1111" in app.shown(sheet()))
    }

    @Test
    fun anotherCardIsChosen() {
        openSheet()
        app.tap(::sheet, "**** 4444")
        app.settle { sheet() == null }
        assertEquals("m2", app.profile("1005").get("cardId").asString)
    }

    @Test
    fun cardGoneFromTheServerIsRefused() {
        openSheet()
        app.profile("1005").getAsJsonArray("cards").remove(1)
        app.tap(::sheet, "**** 4444")
        val viewModel = ViewModelProvider(sheet()!!)[PaymentSelectionViewModel::class.java]
        app.settle { viewModel.uiState.value.dialog != null }
        assertEquals(ErrorDialog("No such card"), viewModel.uiState.value.dialog)
        assertEquals("m1", app.profile("1005").get("cardId").asString)
    }
}
