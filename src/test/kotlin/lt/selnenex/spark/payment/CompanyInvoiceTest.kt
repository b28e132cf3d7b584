package lt.selnenex.spark.payment

import android.os.Looper
import java.time.Duration
import app.binding2.CompanyInvoiceFormBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * C6: Mia types "Spa" as the company name, picks "Spark Fleet UAB" from the suggestions (the
 * code, VAT code and address come with it) and saves: the company is registered and its id goes
 * back to the screen that asked.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyInvoiceTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun companyFoundFromThreeLettersAndSaved() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var companyId: String? = null
        activity.supportFragmentManager.setFragmentResultListener("companyInvoiceRequest", activity) { _, result ->
            companyId = result.getString("companyId")
        }
        val screen = InvoiceCompanyFormFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val form = androidx.databinding.DataBindingUtil.getBinding<CompanyInvoiceFormBinding>(screen.requireView())!!
        graph.awaitUntil { form.spinner.text == "Lithuania" }

        form.phoneInput.text = "Spa"
        // The search waits out 500 ms of typing first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        graph.awaitUntil { form.secondList.adapter!!.itemCount > 0 }
        val list = form.secondList
        val row = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0) }
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Spark Fleet UAB", "300000001", "LT100000001", "Gedimino pr. 1"),
            listOf(form.phoneInput.text, form.addressInput.text, form.noteInput.text, form.nameInput.text))

        form.saveButton.performClick()
        graph.awaitUntil { companyId != null }
        val saved = graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
            .first { it.getAsJsonObject("profile").get("email").asString == "mia@spark.test" }.getAsJsonArray("companies").last().asJsonObject
        assertEquals(saved.get("id").asString, companyId)
        assertEquals(listOf("LT", "Spark Fleet UAB", "300000001", "Gedimino pr. 1", "LT100000001"),
            listOf("countryCode", "name", "code", "address", "vatCode").map { saved.get(it).asString })
    }
}
