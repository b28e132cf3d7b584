package lt.selnenex.spark.hosting

import hostdetails.HostDetailsViewModel
import hostdetails.ShowAgreement
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P15: a private host's name, phone and account number (last, copyable); the agreement opens. */
@RunWith(RobolectricTestRunner::class)
class HostDetailsTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun detailsThenAgreement() {
        val viewModel = graph.viewModelOf(HostDetailsFragment(), HostDetailsViewModel::class.java)
        graph.awaitUntil { viewModel.state.value.hostDetails.isNotEmpty() }
        val rows = viewModel.state.value.hostDetails
        assertEquals(listOf("Hana Host", "+370 67777777", "LT601010012345678901"), listOf(rows.first(), rows[1], rows.last()).map { it.value })
        assertEquals(R.string.host_account_number, rows.last().labelRes)

        viewModel.showAgreementDialog()
        assertEquals(ShowAgreement("https://help.chargehub.example/host-agreement", "Host agreement"), viewModel.state.value.action)
    }
}
