/*
 * Renders a membership billing history screen in Jetpack Compose: a toolbar with a back button
 * above a lazily built list of billing rows, each showing a title, an overdue notice or subtitle,
 * a price and an icon. MembershipBillingHistoryScreen reads state from a Hilt-provided view model
 * and hands callbacks to the stateless MembershipBillingHistoryScreenUi, which builds rows through
 * BillingItemsList and buildItems. Taps, reaching the list end and back clicks all go to the view
 * model. Actions come back out through viewState.action and are cleared before being passed to
 * onAction, and any dialog in the state stays shown until its dismissal clears it.
 */
package membership.billing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.Text
import androidx.compose.material3.Divider
import designsystem.component.CenteredToolbar
import designsystem.component.VerticalSpacer
import designsystem.component.HorizontalSpacer
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import extensions.isScrolledToEnd
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

@Composable
fun BillingItemUi(
    item: BillingItem,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so it survives recomposition, and with indication set
    // to null a tap on the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all width left after the price and icon, so long
            // titles wrap while the price stays at the right edge.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text(
                    text = item.title,
                    style = TextStyles.titleMedium,
                    lineHeight = 22.sp,
                )
                VerticalSpacer(5.dp)
                // An overdue billing shows the fixed overdue string in place of the item's own
                // subtitle.
                if (item.billing.isOverdue()) {
                    Text(
                        text = stringResource(R.string.billing_overdue),
                        color = ColorPalette.colorRed,
                        style = TextStyles.bodyLarge,
                    )
                } else {
                    Text(
                        text = item.subtitle,
                        color = ColorPalette.colorRed,
                        style = TextStyles.bodyLarge,
                    )
                }
            }
            HorizontalSpacer(16.dp)
            Text(
                text = item.price,
                style = TextStyles.titleMedium,
                lineHeight = 22.sp,
            )
            HorizontalSpacer(15.dp)
            Image(
                painter = painterResource(R.drawable.ic_billing_item),
                contentDescription = null,
            )
        }
        VerticalSpacer(16.dp)
        Divider(
            color = ColorPalette.colorMint,
        )
    }
}

@Composable
fun BillingItemsList(
    paddingValues: PaddingValues,
    listState: LazyListState,
    billingItems: List<BillingItem>,
    onItemSelected: (BillingItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxHeight(),
        state = listState,
        contentPadding = paddingValues,
    ) {
        buildItems(billingItems, onItemSelected)
    }
}

private fun LazyListScope.buildItems(
    billingItems: List<BillingItem>,
    onItemSelected: (BillingItem) -> Unit,
) {
    // This empty item has no key or content, so the first billing row sits at index 1 of the lazy
    // list.
    item {}
    billingItems.forEach { info ->
        item(key = info.id) {
            BillingItemUi(info) {
                onItemSelected(info)
            }
        }
    }
}

@Composable
fun MembershipBillingHistoryScreen(
    viewModel: MembershipBillingHistoryViewModel = hiltViewModel(),
    onAction: (action: BillingAction) -> Unit,
) {
    // The flow is collected only while the lifecycle is at least started, so the screen stops
    // reading state in the background.
    val stateFlow = viewModel.uiState.collectAsStateWithLifecycle()
    val viewState: MembershipBillingHistoryViewState = stateFlow.value
    // The action is handled in an effect keyed on it and cleared before it is handed on, so
    // onAction runs once per emitted action rather than on every redraw.
    val pendingAction = viewState.action
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.clearAction()
            onAction(it)
        }
    }
    // Both dialog branches dismiss by clearing the dialog in the view model, which removes it on
    // the next state.
    viewState.dialog?.let {
        when (it) {
            BillingItemDetailsDialogState -> {
                SingleButtonDialog(
                    message = stringResource(R.string.unknown_error_message),
                    onDismiss = { viewModel.clearDialog() },
                )
            }
            is ErrorDialogMessage -> {
                SingleButtonDialog(
                    message = it.message,
                    onDismiss = { viewModel.clearDialog() },
                )
            }
        }
    }
    // A back click goes to the view model's setDefaultAction instead of straight to onAction.
    MembershipBillingHistoryScreenUi(
        viewState = viewState,
        onItemSelected = { billingItem -> viewModel.selectItem(billingItem) },
        onLastItemReached = { viewModel.reload() },
        onBackClicked = { viewModel.setDefaultAction() },
    )
}

@Composable
fun MembershipBillingHistoryScreenUi(
    viewState: MembershipBillingHistoryViewState,
    onItemSelected: (BillingItem) -> Unit,
    onLastItemReached: () -> Unit,
    onBackClicked: () -> Unit,
) {
    val state = rememberLazyListState()
    // derivedStateOf turns each scroll change into a single boolean, so readers recompose only
    // when the end-of-list result flips, not on every pixel of scrolling.
    val load = remember {
        derivedStateOf {
            state.isScrolledToEnd()
        }
    }
    // Notifies once the end of the list has been scrolled into view.
    LaunchedEffect(load.value) {
        if (load.value) onLastItemReached()
    }
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.billing_history_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { paddingValues ->
        if (viewState.billingItems.isNotEmpty()) {
            BillingItemsList(
                paddingValues = paddingValues,
                listState = state,
                billingItems = viewState.billingItems,
                onItemSelected = onItemSelected,
            )
        }
        AnimatedVisibility(visible = viewState.isLoading) {}
    }
}
