/*
 * Shows the plan-change screen and links it to its view model. ChangeMembershipScreen collects the
 * UI state, passes each pending action to the caller, shows the view model's dialogs, and gives
 * rendering to ChangeMembershipUi with view-model callbacks. ChangeMembershipUi draws a toolbar
 * and a scrolling list of plans and scrolls to a requested plan. A plan click is reported only
 * when a payment method is available; otherwise it opens a local dialog. Action and dialog state
 * belong to the view model, but the payment-method dialog flag is held only in composition.
 */
package app.membership.changemembership

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import designsystem.component.GeneralDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel
import membership2.AvailablePlanItem
import ui.theme.ColorPalette
import designsystem.component.SingleButtonDialog

@Composable
public fun ChangeMembershipScreen(
    viewModel: ChangeMembershipViewModel = viewModel(),
    handleAction: (ChangeMembershipAction) -> Unit = {}
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the action, so it runs again only when the action value changes, and
    // a null action does nothing.
    uiState.action.let { action ->
        LaunchedEffect(action) {
            if (action != null) {
                // The event is cleared before the callback runs, so the view model drops the
                // pending action before the caller reacts to it.
                viewModel.clearEvent()
                handleAction(action)
            }
        }
    }

    // The state holds at most one dialog, so at most one of these shows at a time, and both
    // variants close through dismissDialog.
    uiState.dialog?.let { dialog ->
        when (dialog) {
            is ChangeMembershipDialog.ShowErrorEvent -> {
                SingleButtonDialog(
                    message = dialog.message,
                    onDismiss = viewModel::dismissDialog
                )
            }

            ChangeMembershipDialog.NoPlanInfoEvent -> {
                SingleButtonDialog(
                    message = stringResource(id = R.string.no_membership_info_message),
                    onDismiss = viewModel::dismissDialog
                )
            }
        }
    }

    ChangeMembershipUi(
        viewState = uiState,
        onGetPlanClicked = viewModel::onPlanSelected,
        onPlanTermsAndConditionsClicked = viewModel::onPlanInfoClicked,
        onBackClicked = viewModel::onBackClicked,
    )
}

@Composable
public fun ChangeMembershipUi(
    viewState: ChangeMembershipViewState,
    onGetPlanClicked: (Long) -> Unit,
    onPlanTermsAndConditionsClicked: (Long) -> Unit,
    onBackClicked: () -> Unit,
) {
    val density = LocalDensity.current

    // This is a negative offset of 40 dp in pixels, so scrolling to a plan leaves 40 dp of the
    // content before it in view. At density 2.0 this gives -80 px.
    val scrollOffset = with(density) {
        (40.dp).toPx().toInt().unaryMinus()
    }

    val listState = rememberLazyListState()


    // The index is passed to the list as it stands, and item 0 of that list is the header. A null
    // index means no scroll.
    LaunchedEffect(viewState.scrollToPlanIndex) {
        viewState.scrollToPlanIndex?.let {
            listState.scrollToItem(
                index = it,
                scrollOffset = scrollOffset
            )
        }
    }

    // Drawing sage over white gives an opaque background, whatever alpha sage carries.
    val containerColor = ColorPalette.colorSage.compositeOver(ColorPalette.colorWhite)

    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.change_plan_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(0.dp)
    ) { paddingValues ->

        val showDialog = remember { mutableStateOf(false) }

        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            state = listState,
            contentPadding = paddingValues
        ) {

            item(content = ChangeMembershipComposables.headerLambda)

            // Each row reports its own planId from the closure, and the argument passed to
            // onPlanClicked is ignored.
            items(items = viewState.availablePlans) {
                AvailablePlanItem(
                    plan = it,
                    onPlanClicked = { _ ->
                        if (viewState.isPaymentMethodAvailable) {
                            onGetPlanClicked(it.planId)
                        } else {
                            // The remembered flag lives in composition only, so the view model
                            // never sees this dialog.
                            showDialog.value = true
                        }
                    },
                    onPlanTermsAndConditionsClicked = { onPlanTermsAndConditionsClicked(it.planId) }
                )
            }

            item(content = ChangeMembershipComposables.spacerLambda)
        }

        // The dialog closes only through its main button, which clears the flag.
        if (showDialog.value) {
            GeneralDialog(
                message = stringResource(id = R.string.payment_option_selection_message),
                buttonText = stringResource(id = R.string.payment_option_selection_button),
                title = stringResource(id = R.string.payment_option_selection_title),
                onMainButtonClick = {
                    showDialog.value = false
                })
        }
    }
}
