package lt.selnenex.spark.account

import agreements.GetPendingAgreementsUseCase
import agreements.MarkAgreementsConfirmedUseCase
import androidx.lifecycle.SavedStateHandle
import briretix.CloseAction
import com.google.gson.JsonParser
import data.mapper.AgreementMapper
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import lt.selnenex.spark.features.briretix.PendingAgreementsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A11: two updated terms wait; with one ticked Approve stays off; with both ticked Approve accepts
 * them on the server and closes, telling the opener where it came from.
 */
@RunWith(RobolectricTestRunner::class)
class PendingAgreementsTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun allTermsMustBeTickedToApprove() {
        val a = graph.api
        graph.user()!!.add("pendingAgreements", JsonParser.parseString(
            """[{"title":"Terms of use","url":"https://chargehub.example/lt/terms"},{"title":"Privacy policy","url":"https://chargehub.example/lt/privacy"}]"""))
        val viewModel = PendingAgreementsViewModel(
            GetPendingAgreementsUseCase(Dispatchers.IO, a.analytics, a.resources, a.api, AgreementMapper()),
            MarkAgreementsConfirmedUseCase(Dispatchers.IO, a.analytics, a.resources, a.api),
            a.resources,
            SavedStateHandle(mapOf("pendingAgreementSource" to PendingAgreementSource.AppStart)),
        )
        graph.awaitUntil { viewModel.state.value.pendingAgreements.size == 2 }

        viewModel.toggleItem(viewModel.state.value.pendingAgreements[0])
        assertFalse(viewModel.state.value.areAllChecked)
        viewModel.toggleItem(viewModel.state.value.pendingAgreements[1])
        assertTrue(viewModel.state.value.areAllChecked)

        viewModel.confirmAgreements()
        graph.awaitUntil { viewModel.state.value.action != null }
        assertEquals(CloseAction(PendingAgreementSource.AppStart), viewModel.state.value.action)
        assertEquals(0, graph.user()!!.getAsJsonArray("pendingAgreements").size())
    }
}
