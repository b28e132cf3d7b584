/*
 * Renders the details screen for one TortaZa record and routes its button taps through the view
 * model to navigation callbacks. TortaZaDetailsScreen collects the view model's UI state with
 * lifecycle awareness and reacts to any pending action or dialog in it. It then hands the state
 * and view-model method references to the stateless TortaZaDetailsUi. That composable shows a
 * toolbar titled with the summary, three label-and-amount rows each underlined in mint, and two
 * buttons. When the state later carries an OpenDocument or OpenWebView action, the screen passes
 * that action's url and title to the invoice or agreement callback.
 */
package app.obvelia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import features.p2p.components.ShadowButton
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog

/**
 * The view model defaults to a Hilt-provided instance scoped to the current navigation entry, and
 * callers may pass their own instance instead.
 */
@Composable
fun TortaZaDetailsScreen(
    viewModel: TortaZaDetailsViewModel = hiltViewModel(),
    openTortaZaInvoice: (String, String) -> Unit,
    openTortaZaAgreement: (String, String) -> Unit,
    navigateBack: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so on return only the latest state
    // is read.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // A non-null action is dispatched on the composition that first sees it, and a null action
    // skips this block.
    viewState.action?.let {
        // The action is consumed before it is handled so it runs only once
        viewModel.clearAction()
        when (it) {
            is OpenDocument -> {
                openTortaZaInvoice(it.url, it.title)
            }

            is OpenWebView -> {
                openTortaZaAgreement(it.url, it.title)
            }

            // DocumentMissingAction needs only the clearing already done above, so nothing else
            // happens for it.
            DocumentMissingAction -> Unit
        }
    }

    // The dialog stays in state until clearError clears it, so unlike actions it is shown again
    // on every recomposition while present.
    viewState.dialog?.let {
        when (it) {
            // MissingUrlDialog is matched by equality rather than by type, and the message is the
            // generic error string because nothing is read from the dialog value.
            MissingUrlDialog -> {
                SingleButtonDialog(
                    message = stringResource(R.string.something_went_wrong),
                    onDismiss = viewModel::clearError,
                )
            }
        }
    }

    // Method references keep the UI free of the view model, while navigateBack goes straight
    // through without passing the view model.
    TortaZaDetailsUi(
        viewState = viewState,
        onOpenInvoiceClicked = viewModel::openDocument,
        onOpenAgreementClicked = viewModel::openWebView,
        onBackClicked = navigateBack,
    )
}

/**
 * Everything shown comes from viewState and every tap leaves through the three lambdas, so a
 * hand-built state is enough to render it.
 */
@Composable
fun TortaZaDetailsUi(
    viewState: TortaZaDetailsViewState,
    onOpenInvoiceClicked: () -> Unit,
    onOpenAgreementClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Zero content window insets keep the Scaffold from adding system-bar padding, so the inner
    // padding holds only the top bar's height.
    Scaffold(
        topBar = {
            CenteredToolbar(
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                title = viewState.summary,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) {
        // padding(it) applies that inner padding so the first row starts below the toolbar rather
        // than under it.
        Surface(
            color = ColorPalette.colorWhite,
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding()
            ) {
                // Horizontal padding comes before drawBehind, so the drawing area, and with it the
                // underline, is inset 15dp on each side; on a 360dp-wide screen the line spans
                // 330dp.
                Box(modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .drawBehind {
                        // The value is converted with the current density, so the line is one dp
                        // thick, e.g. 3px at density 3.0, and the stroke is centred on the bottom
                        // edge.
                        val borderSize = 1.dp.toPx()

                        // Draw border on bottom
                        drawLine(
                            color = ColorPalette.colorMint,
                            strokeWidth = borderSize,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height)
                        )
                    }) {

                    // This vertical padding sits inside the Box, so it adds 16dp above and below
                    // the text and the underline lands 16dp under it.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                    ) {
                        // weight(1f) gives the label all the width the amount leaves, which pushes
                        // the amount to the row's end.
                        Text(
                            text = stringResource(R.string.invoiced_by),
                            modifier = Modifier.weight(1f),
                            style = TextStyles.bodyLarge,
                        )

                        // Amount and currency are joined with one space, e.g. paidByUser 12.5 and
                        // currency EUR show as "12.5 EUR", with no number formatting applied.
                        Text(
                            text = "${viewState.tortaZa.paidByUser} ${viewState.tortaZa.currency}",
                            style = TextStyles.titleMedium,
                        )
                    }
                }

                // Same layout as the row above, with fillMaxWidth set explicitly, showing
                // commission.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .drawBehind {
                        val borderSize = 1.dp.toPx()

                        // Draw border on bottom
                        drawLine(
                            color = ColorPalette.colorMint,
                            strokeWidth = borderSize,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height)
                        )
                    }) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.invoiced_to),
                            modifier = Modifier.weight(1f),
                            style = TextStyles.bodyLarge,
                        )

                        Text(
                            text = "${viewState.tortaZa.commission} ${viewState.tortaZa.currency}",
                            style = TextStyles.titleMedium,
                        )
                    }
                }

                // The extra bottom padding is applied before drawBehind and so lies outside the
                // drawing area; the underline stays at the row's bottom with a 16dp gap before the
                // buttons.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(bottom = 16.dp)
                    .drawBehind {
                        val borderSize = 1.dp.toPx()

                        // Draw border on bottom
                        drawLine(
                            color = ColorPalette.colorMint,
                            strokeWidth = borderSize,
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height)
                        )
                    }) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.order_nr),
                            modifier = Modifier.weight(1f),
                            style = TextStyles.bodyLarge,
                        )

                        Text(
                            text = "${viewState.tortaZa.revenue} ${viewState.tortaZa.currency}",
                            style = TextStyles.titleMedium,
                        )
                    }
                }

                // The buttons only forward clicks, and any navigation follows later through the
                // action handled in TortaZaDetailsScreen.
                ShadowButton(
                    iconRes = R.drawable.icon_invoice,
                    title = stringResource(R.string.open_contract_invoice),
                    onClick = onOpenInvoiceClicked,
                )
                ShadowButton(
                    iconRes = R.drawable.ic_image_place_holder,
                    title = stringResource(R.string.sign_contract),
                    onClick = onOpenAgreementClicked,
                )
            }
        }
    }
}
