package lt.selnenex.spark.payment

import app.usecases.GetPaymentMethodsUseCase
import app.usecases.SelectCardUseCase
import help.cache.HelpDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.membership.MembershipGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p2p.host.GetP2pFaqUrlUseCase
import payment.selection.CloseAction
import payment.selection.ErrorDialog
import payment.selection.PaymentSelectionViewModel

/**
 * C4: the sheet lists the cards ending 1111 (selected) and 4444; choosing 4444 switches the
 * profile's card on the server and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectionTest {

    private val graph = MembershipGraph("mia@spark.test")

    @After
    fun tearDown() = graph.stop()

    /** The sheet's view model on the member's loaded profile, wired as the component wires it. */
    private fun paymentSelection(): PaymentSelectionViewModel {
        val a = graph.api
        runBlocking { graph.profiles.loadProfile() }
        return PaymentSelectionViewModel(
            GetPaymentMethodsUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles),
            SelectCardUseCase(a.analytics, a.resources, Dispatchers.IO, graph.profiles),
            GetP2pFaqUrlUseCase(Dispatchers.IO, a.analytics, a.resources, HelpDataRepository(a.settings, a.api)),
        )
    }

    @Test
    fun anotherCardIsChosen() {
        val viewModel = paymentSelection()
        graph.awaitUntil { viewModel.uiState.value.paymentMethods.isNotEmpty() }
        assertEquals(
            listOf("**** 1111" to true, "**** 4444" to false),
            viewModel.uiState.value.paymentMethods.map { it.title to it.isSelected },
        )

        viewModel.selectPaymentMethod("m2")
        graph.awaitUntil { viewModel.uiState.value.action != null }
        assertEquals(CloseAction, viewModel.uiState.value.action)
        assertEquals("m2", graph.user("1005").getAsJsonObject("profile").get("cardId").asString)
        graph.awaitUntil { viewModel.uiState.value.selectedPaymentMethodId == "m2" }
    }

    @Test
    fun refusedSwitchShowsTheErrorAndKeepsTheCard() {
        val viewModel = paymentSelection()
        graph.awaitUntil { viewModel.uiState.value.paymentMethods.isNotEmpty() }
        viewModel.selectPaymentMethod("gone")
        graph.awaitUntil { viewModel.uiState.value.dialog != null }
        assertTrue(viewModel.uiState.value.dialog is ErrorDialog)
        assertEquals(false, viewModel.uiState.value.isLoading)
        assertEquals("m1", graph.user("1005").getAsJsonObject("profile").get("cardId").asString)
    }
}
