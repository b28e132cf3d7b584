package lt.selnenex.spark.hosting

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.obvelia.ui.MissingUrlDialog
import app.obvelia.ui.OpenDocument
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * P13 (trip details): the invoice opens under the trip's title; a trip without an agreement address shows the
 * missing-document dialog. (From the app's component on an activity: TortaZaDetailsFragment does not build yet.)
 */
@RunWith(RobolectricTestRunner::class)
class HostTripDetailsTest {

    @Test
    fun invoiceOpensAgreementMissing() {
        val trip = TortaZa("Model 3", "ABC123", "", 0, 3_600_000, "http://127.0.0.1/invoice.pdf", 50.0, 10.0, 40.0, "EUR")
        val intent = Intent().putExtras(TortaZaDetailsFragmentArgs(trip).toBundle())
        val activity = Robolectric.buildActivity(DiHostActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[TortaZaDetailsViewModel::class.java]

        viewModel.openDocument()
        assertEquals(OpenDocument("http://127.0.0.1/invoice.pdf", viewModel.uiState.value.summary), viewModel.uiState.value.action)
        viewModel.openWebView()
        assertEquals(MissingUrlDialog, viewModel.uiState.value.dialog)
    }
}
