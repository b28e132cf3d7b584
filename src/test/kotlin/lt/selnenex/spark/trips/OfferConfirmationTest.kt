package lt.selnenex.spark.trips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import confirmation.DialogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActionButtonBinding
import androidx.databinding.DataBindingUtil
import app.binding2.OfferConfirmationBinding
import app.carsearch.MapUiState
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragmentArgs
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.texts
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.Error
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragmentArgs
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel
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
 * M7: on the map, the "3 days" offer chosen in ABC123's rates and confirmed is reserved with the
 * time picked in the car's sheet (M13's picker, after the M9 question); confirmed for a held
 * reservation it switches it to the offer, and a refused extension comes back with the server's
 * message.
 */
@RunWith(RobolectricTestRunner::class)
class OfferConfirmationTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp
    private val threeDays = LongTermTrip(1, 1, "3 days", 69.0, 300, 3, 0)

    @After
    fun tearDown() = api.stop()

    private fun ona() = api.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asInt == 1001 }

    /** The dialog's view model from the app's component, for Ona signed in, with its events collected. */
    private fun confirmation(mode: ObteTiaMode, events: MutableList<DialogEvent>): OfferConfirmationViewModel {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val dialog = OfferConfirmationDialogFragment()
        dialog.arguments = OfferConfirmationDialogFragmentArgs(threeDays, 101, "€", mode, SpecialPaymentCondition.None).toBundle()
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
        assertEquals("3", viewModel.state.value.freeDays)

        viewModel.confirm()
        api.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(DialogEvent.Result(SwitchToLongTermPlanSuccess)), events)
        assertEquals("3 days", ona().getAsJsonObject("reservation").getAsJsonObject("longTermTrip").get("name").asString)
        assertFalse(viewModel.state.value.inProgress)
    }

    @Test
    fun confirmedOfferIsReservedWithTheTimePickedOnTheMap() {
        val host = MapHost("mia@spark.test", "Member1!")
        try {
            host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
            host.map.googleMap!!.clickMarker(host.marker("ABC123"))
            host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.SelectedSingleCar }
            val car = host.map.viewModel.currentState.cars.single { it.plateNumber == "ABC123" }
            // The car sheet's long-term rate opens the rates screen.
            val nav = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
            nav.navigate(R.id.action_mainFragment_to_obteTiaFragment, ObteTiaFragmentArgs(car, ObteTiaMode.LongTerm, membershipAvailable = true).toBundle())
            val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
            host.settleUntil { (screens.primaryNavigationFragment as? ObteTiaFragment)?.view != null }
            val rates = screens.primaryNavigationFragment as ObteTiaFragment
            val root = { composeRoot(rates.requireView())!!.semanticsOwner.rootSemanticsNode }
            host.settleUntil { texts(root()).any { it.first == "3 days" } }
            val offer = texts(root()).first { it.first == "3 days" }.second
            generateSequence(offer) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

            val dialog = { screens.fragments.filterIsInstance<OfferConfirmationDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
            host.settleUntil { dialog() != null }
            DataBindingUtil.getBinding<OfferConfirmationBinding>(dialog()!!.requireView())!!.confirmButton.performClick()

            // The map asks for the reservation time; Mia starts with the free 15 minutes.
            host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.ReservationTimeSelection }
            val list = host.map.requireView().findViewById<RecyclerView>(R.id.recyclerList)
            host.settleUntil {
                list.getChildAt(0)?.let(::composeRoot)?.let { r -> texts(r.semanticsOwner.rootSemanticsNode).any { it.first == "Start free parking" } } == true
            }
            texts(composeRoot(list.getChildAt(0))!!.semanticsOwner.rootSemanticsNode).first { it.first == "Start free parking" }
                .second.config[SemanticsActions.OnClick].action!!.invoke()
            host.settleUntil { dndDialog(host) != null }
            ActionButtonBinding.bind(dndDialog(host)!!.requireView()).button.performClick()

            host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
            val reservation = mia(host).getAsJsonObject("reservation")
            assertEquals("3 days", reservation.getAsJsonObject("longTermTrip").get("name").asString)
            assertEquals(15 * 60, reservation.get("timeRemaining").asInt)
        } finally {
            host.stop()
        }
    }

    private fun mia(host: MapHost) = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1005" }

    private fun dndDialog(host: MapHost) = host.activity.rootNavHost.childFragmentManager.fragments
        .filterIsInstance<DoNotDrinkAndDriveDialogFragment>().firstOrNull()?.takeIf { it.isResumed }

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
