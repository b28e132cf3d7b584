/*
 * Renders a payment-method picker sheet with Jetpack Compose and passes user intents to
 * PaymentSelectionViewModel. PaymentSelectionScreen collects the view model's uiState and turns
 * each pending one-shot action into a navigation callback inside a LaunchedEffect. It shows an
 * error dialog while the state carries one, and hands the state plus view-model method references
 * to the stateless PaymentSelectionUi. PaymentSelectionUi lays out a header, a disclaimer with a
 * tappable "tap for more" span, one PaymentMethodItemUi row per payment method and a closing
 * AddNewCardButton. Rows report taps only by card id; their selected and enabled look comes from
 * the CardItem values in the state.
 */
package payment.selection

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.SingleButtonDialog

@Composable
fun AddNewCardButton(onClick: () -> Unit) {
    // The interaction source is remembered so it survives recomposition; with indication = null,
    // tapping shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before clickable in the chain, so the 15dp side margins are not tappable,
    // while the spacers inside the column are.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(14.dp))
            Text(
                text = stringResource(R.string.label_add_a_new_credit_card),
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun PaymentMethodItemUi(item: CardItem, onClick: () -> Unit) {
    // The same interaction source is handed to the RadioButton, so presses anywhere on the row
    // drive the button's pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // A disabled item draws its title and icon in colorApricot, and an enabled item draws its icon
    // untinted.
    val textColor =
        if (item.isEnabled) ColorPalette.colorBlack2 else ColorPalette.colorApricot
    val filter =
        if (item.isEnabled) null else ColorFilter.tint(ColorPalette.colorApricot)
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // With no iconRes, both the icon and its 14dp gap are left out, so the title starts at
            // the row's left edge.
            if (item.iconRes != null) {
                Image(
                    painter = painterResource(item.iconRes!!),
                    contentDescription = null,
                    colorFilter = filter
                )
                Spacer(modifier = Modifier.width(14.dp))
            }
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = textColor,
                style = TextStyles.labelSmall
            )
            // With onClick = null the button only displays state; taps go to the row's clickable,
            // and enabled only changes how the button is drawn.
            RadioButton(
                selected = item.isSelected,
                onClick = null,
                enabled = item.isEnabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ColorPalette.colorNavy,
                    unselectedColor = ColorPalette.colorRose
                ),
                interactionSource = interactionSource
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Every row ends with a divider, including the last one right above the add-card button.
        Divider(
            thickness = 1.dp,
            color = ColorPalette.colorSky
        )
    }
}

@Composable
fun PaymentSelectionScreen(viewModel: PaymentSelectionViewModel = hiltViewModel(), closeWithSuccess: () -> Unit, dismiss: () -> Unit, openWebView: (String, String) -> Unit, navigateToAddCard: () -> Unit) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // actions emitted then are handled on return.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each one-shot action is handled once, in an effect keyed on it rather than during
    // composition, and is cleared through reset() before navigating.
    val pendingAction = viewState.action
    // The effect restarts whenever the action value changes, and a null action does nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            when (it) {
                is CardSelectedAction -> {
                    viewModel.reset()
                    // The URL and title are passed in that order, matching the two String
                    // parameters of openWebView.
                    openWebView(it.url, it.title)
                }

                is DialogAction -> {
                    // A DialogAction closes the screen through dismiss, while a CloseAction uses
                    // closeWithSuccess instead.
                    viewModel.reset()
                    dismiss()
                }

                is AddCardAction -> {
                    viewModel.reset()
                    navigateToAddCard()
                }

                is CloseAction -> {
                    viewModel.reset()
                    closeWithSuccess()
                }
            }
        }
    }

    // The dialog stays in composition as long as viewState.dialog is non-null, and its dismiss
    // button forwards to viewModel.dismissDialog.
    viewState.dialog?.let {
        when (it) {
            is ErrorDialog -> {
                SingleButtonDialog(message = it.message, onDismiss = viewModel::dismissDialog)
            }
        }
    }
    
    // The close icon maps to setDismissAction and the add-card row maps to setNavigationAction;
    // card taps pass the card id to selectPaymentMethod.
    PaymentSelectionUi(
        viewState = viewState,
        onMoreDetailsClicked = viewModel::showP2pFaqDialog,
        onCardSelected = viewModel::selectPaymentMethod,
        onAddNewCardClicked = viewModel::setNavigationAction,
        onCloseClicked = viewModel::setDismissAction
    )
}

@Composable
fun PaymentSelectionUi(viewState: PaymentSelectionViewState, onMoreDetailsClicked: () -> Unit, onCardSelected: (String) -> Unit, onAddNewCardClicked: () -> Unit, onCloseClicked: () -> Unit) {
    val tapForMore = stringResource(id = R.string.label_tap_for_more)
    // The link phrase is formatted into the disclaimer, so its position inside the full text must
    // be found by searching.
    val tapForMoreText = stringResource(R.string.text_figure_and_disclaim_tap, tapForMore)
    // remember has no keys, so the string built on first composition is reused even if either
    // resource text later changes while composed.
    val annotated = remember {

        buildAnnotatedString {
            // If the phrase is not found, the span starts at 0 and covers the first
            // tapForMore.length characters. For example, "Fees apply. Tap for more" with "Tap for
            // more" gives index 12 and a span from 12 to 24.
            val index = tapForMoreText.indexOf(tapForMore).let {
                if (it > -1) it else 0
            }
            append(tapForMoreText)
            // The annotation and the style share the same range, so the tappable part and the
            // highlighted part always match.
            addStringAnnotation(
                tag = "tap_for_more",
                annotation = tapForMore,
                start = index,
                end = index + tapForMore.length
            )
            addStyle(
                SpanStyle(
                    color = ColorPalette.colorNavy,
                    fontWeight = FontWeight.Normal
                ),
                start = index,
                end = index + tapForMore.length
            )
            toAnnotatedString()
        }
    }
    // A transparent surface lets whatever lies behind show around the white column's rounded top
    // corners.
    Surface(color = Color.Transparent) {
        Column(
            modifier = Modifier
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // The header, disclaimer, cards and add button sit in one LazyColumn and scroll
            // together; the bottom spacer stays outside the list.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {

                item {
                }
                item {
                    Row(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.title_select_card),
                            modifier = Modifier.weight(1f),
                            style = TextStyle(
                                color = ColorPalette.colorBlack2,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.fontFamily,
                                lineHeight = 30.sp
                            )
                        )
                        // The close icon has no content description, and tapping it calls
                        // onCloseClicked.
                        Image(
                            painter = painterResource(id = R.drawable.ic_close_button),
                            contentDescription = null,
                            modifier = Modifier.clickable { onCloseClicked() })
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
                item {
                    Row(modifier = Modifier.padding(horizontal = 15.dp)) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 2.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        ClickableText(
                            text = annotated,
                            style = TextStyles.labelLarge,
                            onClick = {
                                // only react to taps inside the annotated "tap for more" range
                                annotated.getStringAnnotations(
                                    tag = "tap_for_more",
                                    start = it,
                                    end = it
                                ).firstOrNull()
                                    ?.let {
                                        // The annotation's value is not used; any hit inside the
                                        // range triggers the same callback.
                                        onMoreDetailsClicked()
                                    }
                            }
                        )
                    }
                }
                // Cards are keyed by id, and LazyColumn requires keys to be unique, so two payment
                // methods with the same id would fail. Each row's click lambda captures that
                // card's id.
                items(viewState.paymentMethods, { it.id }) {
                    PaymentMethodItemUi(
                        it
                    ) { onCardSelected(it.id) }
                }
                item {
                    // The add-card entry is the last list item and follows the final card's
                    // divider.
                    AddNewCardButton(onAddNewCardClicked)
                }
            }
            // Adds 20dp of fixed white space below the list, inside the rounded background.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
