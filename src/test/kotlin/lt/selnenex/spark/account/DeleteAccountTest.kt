package lt.selnenex.spark.account

import app.settings.SettingsDataLoader
import app.settings.SettingsRefresher
import app.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.DialogEvent
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A8: delete asks first; confirmed, the account is removed on the server and "removed" is shown. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun confirmedDeleteRemovesTheAccount() {
        val a = graph.api
        val viewModel = SettingsViewModel(
            SettingsDataLoader(a.analytics, a.resources, Dispatchers.IO, graph.profiles, a.settings),
            SettingsRefresher(a.analytics, a.resources, Dispatchers.IO, SettingsRepository(a.api)),
        )
        val events = mutableListOf<DialogEvent>()
        viewModel.eventFlow.observeForever { events += it }

        viewModel.onDeleteClicked()
        graph.awaitUntil { events.isNotEmpty() }
        assertEquals(DialogEvent.ShowDeleteDialog, events.last())

        viewModel.deleteAccount()
        graph.awaitUntil { events.size == 2 }
        assertEquals(DialogEvent.ShowInfoDialog, events.last())
        assertNull(graph.user())
    }
}
