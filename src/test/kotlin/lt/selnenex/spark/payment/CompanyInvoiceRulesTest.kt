package lt.selnenex.spark.payment

import android.os.Looper
import app.binding2.CompanyInvoiceFormBinding
import app.pribenex.FieldState
import invoicestate.CompanyInvoiceState
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C6's rules: what saving needs, and that two letters do not search yet. */
@RunWith(RobolectricTestRunner::class)
class CompanyInvoiceRulesTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun saveNeedsCountryNameCodeAndAddressNotVat() {
        val form = CompanyInvoiceState(
            companyName = "Spark Fleet UAB", contactName = "300000001", address = FieldState(value = "Gedimino pr. 1"),
            selectedCountry = Country("LT", "Lithuania", null, "LT"),
        )
        assertTrue(form.isSaveEnabled)
        assertFalse(form.copy(selectedCountry = null).isSaveEnabled)
        assertFalse(form.copy(contactName = "").isSaveEnabled)
        assertFalse(form.copy(address = FieldState()).isSaveEnabled)
    }

    @Test
    fun twoLettersDoNotSearch() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = InvoiceCompanyFormFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val form = androidx.databinding.DataBindingUtil.getBinding<CompanyInvoiceFormBinding>(screen.requireView())!!
        graph.awaitUntil { form.spinner.text == "Lithuania" }

        form.phoneInput.text = "Sp"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Room for a search call to reach the stand-in, if one were made.
        val end = System.currentTimeMillis() + 500
        graph.awaitUntil { System.currentTimeMillis() > end }
        assertEquals(0, form.secondList.adapter!!.itemCount)
        assertFalse(graph.server.requests().any { it.contains("v2/autocomplete") })
    }
}
