/*
 * Hosts the billing details Compose screen in a fragment and turns its actions into navigation.
 * The screen reports each action through handleAction: an invoice opens the document viewer,
 * choosing a company opens the company search screen, and the remaining action navigates up. The
 * search screen sends the chosen company back as a fragment result, which is passed to the view
 * model.
 */
package lt.selnenex.spark.features.membership.billinghistory.billingdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import billing.details.BillingDetailsAction
import billing.details.BillingDetailsViewModel
import billing.HostTripDialog
import billing.InvoiceCompany
import billing.MembershipBillingDetailsScreen
import billing.details.OpenInvoice
import composehost.newComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class MembershipBillingDetailsFragment : MembershipBillingDetailsFragmentBase() {

    /**
     * Scoped to this fragment, so the screen and the result listener share one instance across
     * view rebuilds.
     */
    private val viewModel: BillingDetailsViewModel by viewModels()

    private fun handleAction(action: BillingDetailsAction) {
        when (action) {
            is OpenInvoice -> tryNavigateFragment(
                R.id.action_membershipBillingDetailsFragment_to_viewDocumentFragment,
                ViewDocumentFragmentArgs(
                    action.url,
                    getString(R.string.invoice_title, action.date)
                ).toBundle()
            )
            is InvoiceCompany -> tryNavigateFragment(
                R.id.action_membershipBillingDetailsFragment_to_invoiceCompanySearchFragment
            )
            // Matched by equality rather than by type, so HostTripDialog is a single value.
            HostTripDialog -> tryNavigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receives the company picked on the invoice company search screen
        setFragmentResultListener("companyInvoiceRequest") { key, result ->
            if (key == "companyInvoiceRequest") {
                // A missing companyId gives null, which is passed to selectCompany unchanged.
                val id = result.getString("companyId", null)
                viewModel.selectCompany(id)
            }
        }
    }

    /**
     * A new Compose view is built on each call, while the view model outlives it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = newComposeView { AppTheme { MembershipBillingDetailsScreen(viewModel, ::handleAction) } }
}
