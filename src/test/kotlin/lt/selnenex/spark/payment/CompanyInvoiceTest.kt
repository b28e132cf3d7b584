package lt.selnenex.spark.payment

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding2.CompanyInvoiceFormBinding
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment
import lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Gus asks for a company invoice of a membership payment. Two letters of the company
 * name do not search; "Spa" shows two companies, and the second, "Sparkling Water UAB", is picked (code and address come with it);
 * saving registers the company and the invoice opens with `?companyId=` of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class CompanyInvoiceTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    @Test
    fun companyFoundFromThreeLettersAndItsInvoiceOpens() {
        app.openManageMembership()
        app.tap({ app.screen<ManageMembershipFragment>() }, app.string(R.string.membership_view_billing))
        app.tap({ app.screen<MembershipBillingHistoryFragment>() }, "29,99 €")
        app.tap({ app.screen<MembershipBillingDetailsFragment>() }, app.string(R.string.billing_details_invoice_company))
        app.settle { app.screen<InvoiceCompanyFormFragment>()?.view != null }
        val form = DataBindingUtil.getBinding<CompanyInvoiceFormBinding>(app.screen<InvoiceCompanyFormFragment>()!!.requireView())!!
        app.settle { form.spinner.text == "Lithuania" }

        form.phoneInput.performClick() // into the company name
        form.phoneInput.text = "Sp"
        // The search waits out 500 ms of typing first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        form.phoneInput.text = "Spa"
        // Both suggestions show in the list; the second is tapped.
        app.settle { form.secondList.childCount == 2 }
        assertEquals(1, app.server.requests().count { "v2/autocomplete" in it })
        val second = form.secondList.getChildAt(1)
        assertEquals("Sparkling Water UAB", ((second as ViewGroup).getChildAt(0) as TextView).text.toString())
        second.performClick()
        app.settle { form.nameInput.text == "Laisvės al. 10" }
        assertEquals(listOf("Sparkling Water UAB", "300000002", "", "Laisvės al. 10"),
            listOf(form.phoneInput.text, form.addressInput.text, form.noteInput.text, form.nameInput.text))

        form.saveButton.performClick()
        app.settle { app.nav.currentDestination?.id == R.id.viewDocumentFragment }
        val company = app.server.find("users", "id", "1006")!!.getAsJsonArray("companies").last().asJsonObject
        assertEquals("Sparkling Water UAB", company.get("name").asString)
        val url = app.nav.currentBackStackEntry!!.arguments!!.getString("url")!!
        assertEquals("?companyId=" + company.get("id").asString, url.substring(url.indexOf('?')))
    }
}
