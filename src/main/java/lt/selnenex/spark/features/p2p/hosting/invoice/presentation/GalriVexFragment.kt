/*
 * Shows a host's invoices as a Compose screen inside a fragment, driven by a Hilt-provided view
 * model. The view model's state flow supplies the invoice list, the empty and progress flags, an
 * optional dialog and a pending one-shot action. Taps on items, the back icon and scrolling to the
 * end of the list are passed back to the view model as calls. The view model replies by setting an
 * action, which the screen turns into navigation to the document viewer or up the back stack. Item
 * rows draw their own bottom divider through a file-level drawing helper.
 */
package lt.selnenex.spark.features.p2p.hosting.invoice.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.content
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import host.invoice.GalriVexViewModel
import host.invoice.GalriVexViewState
import host.invoice.HostInvoiceAction
import host.invoice.GalriVexSingletons
import host.invoice.OpenHostInvoice
import app.invoices2.HostInvoice
import app.util.tryNavigateFragment
import app.ui.compose.createComposeView
import host.invoice.HostInvoiceDialog
import app.util.tryNavigateUp
import app.util.DateFormats
import extensions.isScrolledToEnd
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import java.util.Date
import designsystem.component.SingleButtonDialog
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.TopToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon

/**
 * Renders the invoice screen as its view and turns the screen's two navigation callbacks into
 * fragment navigation calls.
 */
class GalriVexFragment : GalriVexFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The open-invoice callback receives the invoice date as epoch milliseconds, because
        // java.util.Date(Long) reads its argument that way, and formats it into the title passed
        // to the document viewer.
        return createComposeView {
            AppTheme {
                InvoicesScreen(
                    openInvoice = { url, date ->
                        val title = getString(R.string.hosting_invoice_title_date, DateFormats.invoice.format(Date(date)))
                        // Opens the document viewer for the selected invoice
                        tryNavigateFragment(R.id.action_galriVexFragment_to_viewDocumentFragment, ViewDocumentFragmentArgs(url, title).toBundle())
                    },
                    navigateBack = { tryNavigateUp() }
                )
            }
        }
    }

    /**
     * Placeholder for an empty invoice list; the 164dp spacer pushes the image and text down from
     * the top, and the image has no content description, so accessibility services skip it.
     */
    @Composable
    fun EmptyInvoices() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(164.dp))
            Image(
                painter = painterResource(R.drawable.ic_no_invoices),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.no_invoices),
                modifier = Modifier.padding(top = 17.dp),
                style = TextStyles.bodyMedium
            )
        }
    }

    /**
     * The modifier parameter is applied to the inner Row, not the outer Box, so callers cannot
     * change the Box's 15dp side padding or its divider.
     */
    @Composable
    fun InvoiceItem(
        modifier: Modifier = Modifier,
        date: String,
        invoiceTitle: String,
        amount: String,
        onClick: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .drawBehind {
                    // The drawBehind comes after the horizontal padding, so its draw area is the
                    // padded width; the divider is therefore 30dp shorter than the row, for
                    // example 330dp on a 360dp-wide screen.
                    drawBottomDivider(this)
                }
        ) {
            // Clicks use a remembered interaction source with a null indication, so tapping a row
            // gives no ripple; the date/title column and the amount each take weight 1f and split
            // the width left after the icon equally.
            Row(
                modifier = modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    )
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = date,
                        style = TextStyles.subtitleLarge
                    )
                    Text(
                        text = invoiceTitle,
                        style = TextStyles.bodyLarge,
                        modifier = Modifier.padding(top = 5.dp)
                    )
                }
                Text(
                    text = amount,
                    style = TextStyles.subtitleLarge,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End
                )

                Image(
                    painter = painterResource(lt.selnenex.spark.shared.R.drawable.ic_dummy_send),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 15.dp)
                )
            }
        }
    }

    /**
     * Each item is keyed by its invoice id so Compose can keep item state and scroll position when
     * the list changes; LazyColumn fails at runtime if two invoices share an id.
     */
    @Composable
    fun InvoiceList(
        listState: LazyListState,
        invoices: List<HostInvoice>,
        onInvoiceSelected: (String) -> Unit
    ) {
        LazyColumn(
            state = listState
        ) {
            invoices.forEach { invoice ->
                val invoiceId = invoice.id
                item(key = invoiceId) {
                    InvoiceItem(
                        date = invoice.formatInvoiceDate(),
                        invoiceTitle = invoice.title,
                        amount = invoice.formatAmount()
                    ) {
                        // The id captured before the item lambda is passed back, rather than the
                        // whole invoice.
                        onInvoiceSelected(invoiceId)
                    }
                }
            }
        }
    }

    /**
     * collectAsStateWithLifecycle only collects while the lifecycle is at least started. The
     * default view model argument comes from hiltViewModel, which resolves it from the current
     * composition's view-model store owner.
     */
    @Composable
    fun InvoicesScreen(
        viewModel: GalriVexViewModel = hiltViewModel(),
        openInvoice: (String, date: Long) -> Unit,
        navigateBack: () -> Unit
    ) {
        val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

        val pendingAction = uiState.action
        LaunchedEffect(pendingAction) {
            pendingAction?.let {
                // The action is handled once, in an effect keyed on it rather than during
                // composition, and is cleared before it is handled.
                viewModel.clearAction()
                // openInvoice and navigateBack are not suspending calls. They run to completion
                // before any recomposition caused by clearing the action can cancel this effect.
                when (it) {
                    is OpenHostInvoice -> {
                        openInvoice(it.url, it.date)
                    }
                    HostInvoiceAction.Back -> {
                        navigateBack()
                    }
                }
            }
        }

        (uiState.dialog as? HostInvoiceDialog)?.let {
            // A dialog appears only when the state's dialog is a HostInvoiceDialog; any other
            // value, including null, shows nothing.
            SingleButtonDialog(
                message = it.message,
                onDismiss = viewModel::dismissDialog
            )
        }

        // Reaching the end of the list calls the view model's refresh, so paging or reloading is
        // decided there and not in the UI.
        InvoicesUi(
            viewState = uiState,
            onInvoiceSelected = viewModel::openInvoice,
            onLastItemReached = viewModel::refresh,
            onBackClicked = viewModel::navigateBack
        )
    }

    /**
     * Has no state of its own beyond the list scroll state, and sends every user event out through
     * the three callbacks.
     */
    @Composable
    fun InvoicesUi(
        viewState: GalriVexViewState,
        onInvoiceSelected: (String) -> Unit,
        onLastItemReached: () -> Unit,
        onBackClicked: () -> Unit
    ) {
        val state = rememberLazyListState()
        // derivedStateOf makes this value change only when the end-of-list check flips, so
        // scrolling does not recompose on every frame.
        val isLastItemVisible by remember {
            derivedStateOf {
                state.isScrolledToEnd()
            }
        }
        // The effect restarts only when the boolean changes. onLastItemReached runs once on each
        // change to true, and again only after the user scrolls away and back. It also runs on
        // first composition if the value starts out true.
        LaunchedEffect(isLastItemVisible) {
            if (isLastItemVisible) {
                onLastItemReached()
            }
        }
        Scaffold(
            topBar = {
                TopToolbar(
                    title = stringResource(id = R.string.invoices_title),
                    colors = CenteredToolbarColors.light(),
                    navigationIcon = NavigationIcon.BackDark,
                    onNavigationClick = onBackClicked
                )
            },
            containerColor = ColorPalette.colorSurfaceBright,
            contentWindowInsets = WindowInsets(0.dp)
        ) { contentPaddings ->
            Surface(
                modifier = Modifier
                    .padding(contentPaddings)
                    .fillMaxSize(),
                color = ColorPalette.colorSurfaceBright
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The list, the empty state and the spinner are checked separately and stacked
                    // in the same top-start Box. If more than one flag holds, they draw over each
                    // other, and the spinner sits at the top-start corner.
                    if (viewState.hostInvoice.isNotEmpty()) {
                        InvoiceList(
                            listState = state,
                            invoices = viewState.hostInvoice,
                            onInvoiceSelected = onInvoiceSelected
                        )
                    }
                    if (viewState.showEmptyState) {
                        EmptyInvoices()
                    }
                    AnimatedVisibility(visible = viewState.inProgress) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

}

/**
 * Draws a line at y equal to the draw area's height, so it sits on the bottom edge with half its
 * stroke outside the area. The stroke width converts 1dp to pixels with the scope's density; at
 * density 2 that is 2px.
 */
private fun drawBottomDivider(scope: DrawScope) {
    scope.drawLine(
        color = ColorPalette.colorBlack2,
        start = Offset(
            x = 0f,
            y = scope.size.height
        ),
        end = Offset(
            x = scope.size.width,
            y = scope.size.height
        ),
        strokeWidth = with(scope) { 1.dp.toPx() }
    )
}
