package lt.selnenex.spark.menu

import app.places.AddressAutocomplete
import app.profile2.LoadProfileUseCase
import app.profile2.UpdateProfileUseCase
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.account.AccountGraph
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MessageDialogState
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import suggestions.AddressSuggestion

/**
 * A3: Ona's profile loads into the form; phone "12" keeps Save off; a picked address suggestion is
 * saved to the profile and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun pickedAddressIsSavedAndShortPhoneKeepsSaveOff() {
        val a = graph.api
        val p = graph.profiles
        runBlocking { p.loadProfile() } // as the app's start does
        // The real Places client needs Java 21 and the network; this test picks a suggestion
        // directly, so the search is never asked.
        val places = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlacesClient::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as PlacesClient
        // Wired as app/di/SparkComponent's createMyProfilePresenter wires it.
        val presenter = MyProfilePresenter(
            LoadProfileUseCase(Dispatchers.IO, a.analytics, a.resources, p, a.settings),
            UpdateProfileUseCase(Dispatchers.IO, a.resources, a.analytics, p),
            AddressAutocomplete(Dispatchers.IO, a.analytics, a.resources, places, p),
        )
        val actions = mutableListOf<MessageDialogState>()
        presenter.actions().observeForever { actions += it }
        graph.awaitUntil { presenter.currentValue!!.phoneCodeId != 0L }
        assertEquals("Gedimino pr. 1", presenter.currentValue!!.addressFieldState.value)
        assertTrue(presenter.currentValue!!.isSaveEnabled)

        presenter.onPhoneNumberChanged("12")
        assertFalse(presenter.currentValue!!.isSaveEnabled)
        presenter.onSaveClick()
        assertFalse(presenter.currentValue!!.inProgress)

        presenter.onPhoneNumberChanged("61234567")
        presenter.onAddressSelected(AddressSuggestion("p2", "Vilniaus g. 2, Vilnius"))
        presenter.onSaveClick()
        graph.awaitUntil { actions.lastOrNull() == MessageDialogState.NavigateBack }
        assertEquals("Vilniaus g. 2, Vilnius", graph.user()!!.getAsJsonObject("profile").get("address").asString)
    }
}
