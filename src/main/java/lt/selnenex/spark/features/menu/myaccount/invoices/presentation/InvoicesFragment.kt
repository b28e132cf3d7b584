/*
 * Renders the invoices screen in Compose from `InvoicesViewModel` state and routes its one-shot
 * events. `Retry` reloads through `refresh`, and `OpenInvoice` opens the document viewer with the
 * URL and a title built from the invoice time. The list does its own paging: when the last row is
 * composed, an effect keyed on the list size calls `refresh`. An error in state shows a dialog
 * whose buttons both clear the error, and its Retry button also calls `onRetry`.
 */
package lt.selnenex.spark.features.menu.myaccount.invoices.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.invoices.InvoiceItem
import app.invoices.InvoicesEvent
import app.invoices.InvoicesViewModel
import app.invoices.InvoicesViewState
import app.ui.compose.createComposeView
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import java.text.DateFormat
import java.util.Date
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import ui.theme.AppTheme
import ui.theme.TextStyles

/**
 * My account > invoices: the user's invoices page by page (the next page loads when the last row
 * shows); a tap opens the invoice's PDF in the document viewer.
 */
class InvoicesFragment : InvoicesFragmentBase() {

    private val viewModel: InvoicesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Keyed on `Unit`, so events are collected as long as this content stays composed,
                // and collection is not restarted when state changes.
                LaunchedEffect(Unit) {
                    viewModel.events.collect(::handleEvent)
                }
                InvoicesScreen(state)
            }
        }

    private fun handleEvent(event: InvoicesEvent) {
        when (event) {
            // A `Retry` event reloads through `refresh`, the same call the last-row effect uses.
            InvoicesEvent.Retry -> viewModel.refresh()
            is InvoicesEvent.OpenInvoice -> tryNavigateFragment(
                R.id.viewDocumentFragment,
                ViewDocumentFragmentArgs(
                    event.url,
                    getString(R.string.invoice_created, DateFormat.getDateInstance().format(Date(event.time)))
                ).toBundle()
            )
        }
    }

    @Composable
    private fun InvoicesScreen(state: InvoicesViewState) {
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            CenteredToolbar(
                title = stringResource(R.string.invoices_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = { tryNavigateUp() }
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The empty-state text sits under the list in the same `Box` rather than replacing
                // it, so it shows through only while the list has no rows.
                if (state.isEmptyState) {
                    Text(text = stringResource(R.string.no_invoices), style = TextStyles.subtitle)
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(state.invoices) { index, invoice ->
                        if (index == state.invoices.lastIndex) {
                            // Only the last row starts this effect. Because it is keyed on the
                            // size, it runs once per list length: 20 rows give one `refresh`, and
                            // it runs again only when the list reaches a new size such as 40. If a
                            // refresh adds no rows it does not fire again, unless the last row
                            // leaves composition and comes back.
                            LaunchedEffect(state.invoices.size) { viewModel.refresh() }
                        }
                        // The payment method is optional; without one, the row gets a null
                        // subtitle and a null icon.
                        InvoiceItem(
                            onClick = { viewModel.openInvoice(invoice.id) },
                            title = invoice.title,
                            date = invoice.dateFormatted,
                            amount = invoice.amountFormatted,
                            subtitle = invoice.paymentMethod?.text,
                            iconRes = invoice.paymentMethod?.image,
                        )
                    }
                }
                // The loader is the `Box`'s last child, so it draws over both the empty text and
                // the list.
                if (state.inProgress) {
                    CircularLoader()
                }
            }
        }
        // Keyed on the message, so a dialog shows once per distinct message. The same text shows
        // again only after the state has gone back to null in between.
        state.errorDialogMessage?.let { message ->
            LaunchedEffect(message) {
                requireContext().createRetryDialog(message)
            }
        }
    }

    private fun android.content.Context.createRetryDialog(message: String) {
        // The dialog cannot be cancelled, so it closes only through a button. Each button clears
        // the error first, and Retry then asks for a reload.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.retry) { _, _ -> viewModel.dismissError(); viewModel.onRetry() }
            .setNegativeButton(R.string.ok) { _, _ -> viewModel.dismissError() }
            .setCancelable(false)
            .show()
    }
}
