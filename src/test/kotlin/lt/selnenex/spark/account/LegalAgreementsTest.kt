package lt.selnenex.spark.account

import data.mapper.AgreementMapper
import kotlinx.coroutines.Dispatchers
import legal.GetLegalAgreementsUseCase
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalEvent
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A10: the agreements of the user's country are listed; tapping one opens its page. */
@RunWith(RobolectricTestRunner::class)
class LegalAgreementsTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun countryAgreementsOpenTheirPages() {
        val a = graph.api
        val viewModel = LegalViewModel(GetLegalAgreementsUseCase(Dispatchers.IO, a.analytics, a.resources, a.api, AgreementMapper()))
        val events = mutableListOf<LegalEvent>()
        viewModel.eventFlow.observeForever { events += it }
        graph.awaitUntil { viewModel.currentValue?.inProgress == false }

        val rows = viewModel.currentValue!!.agreements
        assertEquals(listOf("Terms of use", "Privacy policy"), rows.map { it.text })

        viewModel.onAgreementClicked(rows[1])
        graph.awaitUntil { events.isNotEmpty() }
        assertEquals(LegalEvent.OpenAgreement("Privacy policy", "https://chargehub.example/lt/privacy"), events.single())
    }
}
