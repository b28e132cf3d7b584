package lt.selnenex.spark.trips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import confirmation.DialogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.Error
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragmentArgs
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.ReserveConfirmed
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.SwitchToLongTermPlanSuccess
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.shared.data.model.LongTermTrip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * M7: confirming the "Week with a Leaf" offer (seed id 1) on car 101 reports it for reservation,
 * puts a held reservation under it, and a refused extension comes back with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class OfferConfirmationTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp
    private val week = LongTermTrip(1, 1, "Week with a Leaf", 149.0, 700, 7, 10)

    @After
    fun tearDown() = api.stop()

    private fun ona() = api.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asInt == 1001 }

    /** The dialog's view model from the app's component, for Ona signed in, with its events collected. */
    private fun confirmation(mode: ObteTiaMode, events: MutableList<DialogEvent>): OfferConfirmationViewModel {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val dialog = OfferConfirmationDialogFragment()
        dialog.arguments = OfferConfirmationDialogFragmentArgs(week, 101, "€", mode, SpecialPaymentCondition.None).toBundle()
        activity.supportFragmentManager.beginTransaction().add(dialog, "offer").setMaxLifecycle(dialog, Lifecycle.State.CREATED).commitNow()
        val viewModel = ViewModelProvider(dialog)[OfferConfirmationViewModel::class.java]
        GlobalScope.launch(Dispatchers.Unconfined) { viewModel.events.collect { events.add(it) } }
        return viewModel
    }

    @Test
    fun reservedCarSwitchesToTheOffer() {
        val events = mutableListOf<DialogEvent>()
        val viewModel = confirmation(ObteTiaMode.SwitchToLongTermReservation, events)
        api.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        assertEquals("7", viewModel.state.value.freeDays)

        viewModel.confirm()
        api.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(DialogEvent.Result(SwitchToLongTermPlanSuccess)), events)
        assertEquals("Week with a Leaf", ona().getAsJsonObject("reservation").getAsJsonObject("longTermTrip").get("name").asString)
        assertFalse(viewModel.state.value.inProgress)
    }

    @Test
    fun newReservationReportsTheOfferNotTheCar() {
        val events = mutableListOf<DialogEvent>()
        confirmation(ObteTiaMode.Standard, events).confirm()
        api.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(DialogEvent.Result(ReserveConfirmed(1))), events)
        assertTrue(api.server.requests().none { "reservations" in it })
    }

    @Test
    fun refusedExtensionComesBackWithTheServersMessage() {
        val events = mutableListOf<DialogEvent>()
        val viewModel = confirmation(ObteTiaMode.LeaseExtension, events)
        viewModel.confirm()
        api.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(DialogEvent.Result(Error("This offer cannot be extended."))), events)
        assertTrue(api.server.requests().any { "longTermTrip/1/extend" in it })
        api.awaitUntil { !viewModel.state.value.inProgress }
    }
}
