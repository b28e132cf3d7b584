package lt.selnenex.spark.messages

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import app.bravovel.LoadBravoVelStateUseCase
import app.bravovel.SetSubscriptionPreferencesUseCase
import app.util.NotificationChannelChecker
import com.urbanairship.UAirship
import com.urbanairship.contacts.r_2
import com.urbanairship.preferencecenter.PreferenceCenter
import com.urbanairship.preferencecenter.data.CommonDisplay
import com.urbanairship.preferencecenter.data.Condition
import com.urbanairship.preferencecenter.data.Item
import com.urbanairship.preferencecenter.data.PreferenceCenterConfig
import com.urbanairship.preferencecenter.data.Section
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsViewModel
import lt.selnenex.spark.features.notificationsettings.presentation.detail.DialogEvent
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * N2 through the detail view model and the bravoVel use cases over the preference center and
 * contact stand-ins: "Offers" lists its topics ticked as the contact's lists say, unticking
 * "Discounts" unsubscribes it and it stays unticked on reload; with notifications blocked a config
 * with an opt-in alert shows the disabled view.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesTest {

    private val graph = ApiGraph.withSdks()

    @After
    fun tearDown() = graph.stop()

    private fun detail(configId: String) = DetailSettingsViewModel(
        SavedStateHandle(mapOf("configId" to configId)),
        LoadBravoVelStateUseCase(Dispatchers.IO, NotificationChannelChecker(NotificationManagerCompat.from(graph.app)), graph.analytics, graph.resources),
        SetSubscriptionPreferencesUseCase(Dispatchers.IO, graph.analytics, graph.resources),
    ).apply { onAction(DialogEvent.Load) }

    @Test
    fun topicsAndBlockedNotifications() {
        val app = setOf(r_2.APP)
        PreferenceCenter.shared().setConfig(PreferenceCenterConfig("offers", CommonDisplay("Offers"), listOf(
            Section(listOf(Item.c_2("news", CommonDisplay("News"), app), Item.c_2("discounts", CommonDisplay("Discounts"), app)), emptyList()))))
        PreferenceCenter.shared().setConfig(PreferenceCenterConfig("trips", CommonDisplay("Trip updates"), listOf(
            Section(listOf(Item.a_2(listOf(Condition.OptInStatus(Condition.OptInStatus.Status.OPT_IN)))), emptyList()))))
        UAirship.shared().contact.H().d("news", r_2.APP).d("discounts", r_2.APP).a()

        val offers = detail("offers")
        graph.awaitUntil { offers.state.value.title == "Offers" }
        assertEquals(listOf("News" to true, "Discounts" to true), offers.state.value.checkboxesState.map { it.title to it.checked })

        offers.onAction(DialogEvent.ItemChanged(offers.state.value.checkboxesState[1].copy(checked = false)))
        graph.awaitUntil { UAirship.shared().contact.fetchSubscriptionLists().getOrThrow().keys == setOf("news") }
        offers.onAction(DialogEvent.Load)
        graph.awaitUntil { !offers.state.value.loading }
        assertEquals(listOf(true, false), offers.state.value.checkboxesState.map { it.checked })
        assertFalse(offers.state.value.hasNotificationsDisabledMessage)

        shadowOf(graph.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val trips = detail("trips")
        graph.awaitUntil { trips.state.value.title == "Trip updates" }
        assertTrue(trips.state.value.hasNotificationsDisabledMessage)
    }
}
