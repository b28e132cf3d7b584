/*
 * Holds the billing details screen state in one MutableStateFlow, seeded from BillingStore's
 * current item at construction; onCleared clears that shared item. Actions and dialogs stay in
 * state until the UI calls clearAction or dismissDialog. Picking a company adds a companyId query
 * to the invoice URL. refresh then marks the invoice generated, writes the item back to
 * BillingStore and emits OpenInvoice.
 */
package billing.details

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.InvoiceType
import billing.HostTripDialog
import billing.InvoiceCompany
import membership.billing.BillingStore

class BillingDetailsViewModel : ViewModel() {

    private val state: MutableStateFlow<BillingDetailsViewState> =
        MutableStateFlow(BillingDetailsViewState())
    val stateFlow: StateFlow<BillingDetailsViewState> = state.asStateFlow()

    init {
        state.update {
            it.copy(selectedBillingItem = BillingStore.billingItem)
        }
    }

    fun navigateBack() {
        setAction(HostTripDialog)
    }

    fun selectCompany(companyId: String?) {
        val billingItem = state.value.selectedBillingItem
        // A null companyId or no selected item leaves state unchanged. Otherwise "?companyId=" is
        // always appended: "inv" with id "7" becomes "inv?companyId=7".
        if (companyId != null && billingItem != null) {
            val billing = billingItem.billing.copy(invoiceUrl = "${billingItem.billing.invoiceUrl}?companyId=${companyId}")
            val item = billingItem.copy(billing = billing)
            state.update { it.copy(selectedBillingItem = item) }
            refresh()
        }
    }

    fun selectInvoiceType(invoiceType: InvoiceType) {
        state.update {
            it.copy(selectedInvoiceType = invoiceType)
        }
        // Company waits for the InvoiceCompany screen, whose choice returns through selectCompany.
        // Personal opens the invoice at once.
        when (invoiceType) {
            InvoiceType.Company -> setAction(InvoiceCompany)
            InvoiceType.Personal -> refresh()
        }
    }

    fun reload() = refresh()

    private fun refresh() {
        val billingItem = state.value.selectedBillingItem
        if (billingItem != null) {
            val billing = billingItem.billing.copy(
                invoiceGenerated = true
            )
            val item = billingItem.copy(
                billing = billing
            )
            BillingStore.updateBillingItem(item)
            // OpenInvoice reads the URL from the previous item. This matches the stored URL, since
            // only invoiceGenerated changed. The title is passed as the date.
            state.update {
                it.copy(
                    selectedBillingItem = item,
                    action = OpenInvoice(
                        url = billingItem.billing.invoiceUrl,
                        date = billingItem.title
                    )
                )
            }
        } else {
            // For example, when the store held no item at init.
            setDialog(MissingBillingItemDialog)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a later screen from reading this stale item.
        BillingStore.billingItem = null
    }

    private fun setAction(action: BillingDetailsAction?) {
        state.update {
            it.copy(action = action)
        }
    }

    fun clearAction() {
        setAction(null)
    }

    private fun setDialog(dialog: BillingDetailsDialog?) {
        state.update {
            it.copy(dialog = dialog)
        }
    }

    fun dismissDialog() {
        setDialog(null)
    }
}
