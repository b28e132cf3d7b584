/*
 * Renders the membership screen and connects its view model to navigation. MyMembershipScreen
 * collects the view model's state, turns each pending action into one navigation callback, shows a
 * dialog when the state holds one, and passes the state plus view-model method references to
 * MyMembershipScreenUi. That composable holds no state of its own: it draws a toolbar and then
 * either a spinner or plan content. User clicks go back into the view model, whose new state and
 * actions run through this same path again.
 */
package app.membership.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.animation.Crossfade
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.CircularProgressIndicator
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import ui.theme.ColorPalette
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@Composable
fun MyMembershipScreen(
    viewModel: MyMembershipViewModel = hiltViewModel(),
    onShowWebView: (String) -> Unit,
    onShowPaymentSheet: (Long) -> Unit,
    onOpenManageMembership: () -> Unit,
    onOpenBillingHistory: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while the screen is in the background are picked up when it resumes.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Handle one-time actions, in an effect keyed on the action rather than in composition
    val pendingAction = viewState.action
    // Because the effect is keyed on the action, it restarts only when a different action object
    // arrives; a null action starts an effect that does nothing.
    LaunchedEffect(pendingAction) {
        // clearAction runs before the callback so the action is gone from the view model once
        // handled; otherwise, if the screen left and re-entered composition, the effect would fire
        // the same navigation again.
        pendingAction?.let { action ->
            viewModel.clearAction()
            // Each action type leads to exactly one screen-level callback; only TortaZaAction and
            // OpenPaymentScreenEvent carry data (a URL and a plan id).
            when (action) {
                is TortaZaAction -> onShowWebView(action.url)
                is OpenPaymentScreenEvent -> onShowPaymentSheet(action.planId)
                is ShowLoadingEvent -> onOpenManageMembership()
                is NavigateToBillingHistoryEvent -> onOpenBillingHistory()
                is NavigateToMenuEvent -> onNavigateBack()
            }
        }
    }

    // Handle dialogs
    when (val dialog = viewState.dialog) {
        is NoTermsUrl -> {
            // The dialog is drawn from state during composition, so it stays on screen until
            // dismissDialog changes the state's dialog.
            SingleButtonDialog(
                message = stringResource(R.string.no_membership_info_message),
                onDismiss = viewModel::dismissDialog
            )
        }
        is ShowErrorDialog -> {
            SingleButtonDialog(
                message = dialog.message,
                onDismiss = viewModel::dismissDialog
            )
        }
        null -> { /* No dialog to show */ }
    }

    // Method references keep the UI free of view-model types; the pending-payment button calls
    // selectCurrentPlan with no id, while plan and terms clicks pass a Long plan id.
    MyMembershipScreenUi(
        viewState,
        onShowBillingHistoryClicked = viewModel::openBillingHistory,
        onManageMembershipClicked = viewModel::openManageMembership,
        onPayPendingPaymentNowClicked = viewModel::selectCurrentPlan,
        onGetPlanClicked = viewModel::selectPlanId,
        onPlanTermsAndConditionsClicked = viewModel::openPlanTerms,
        onMenuClicked = viewModel::navigateBack
    )
}

@Composable
fun MyMembershipScreenUi(
    viewState: MyMembershipViewState,
    onShowBillingHistoryClicked: () -> Unit,
    onManageMembershipClicked: () -> Unit,
    onPayPendingPaymentNowClicked: () -> Unit,
    onGetPlanClicked: (Long) -> Unit,
    onPlanTermsAndConditionsClicked: (Long) -> Unit,
    onMenuClicked: () -> Unit
) {
    // Zero contentWindowInsets means paddingValues reflects only the top bar, not system bars.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.membership_my_membership_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.Menu,
                onNavigationClick = onMenuClicked
            )
        },
        contentWindowInsets = WindowInsets(0.dp)
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .background(ColorPalette.colorSage)
                .fillMaxSize()
                .padding(paddingValues),
            color = ColorPalette.colorSage
        ) {
            // Crossfade animates whenever isLoading flips, swapping between the spinner and the
            // plan content.
            Crossfade(
                targetState = viewState.isLoading,
                label = ""
            ) { isLoading ->
                if (isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp)
                        )
                    }
                } else {
                    // Only a current plan whose isFree is true shows FreePlanContent; a null
                    // currentPlan or isFree false falls through to PaidPlanContent.
                    if (viewState.currentPlan?.isFree == true) {
                        FreePlanContent(
                            viewState = viewState,
                            onShowBillingHistoryClicked = onShowBillingHistoryClicked,
                            onGetPlanClicked = onGetPlanClicked,
                            onPlanTermsAndConditionsClicked = onPlanTermsAndConditionsClicked
                        )
                    } else {
                        PaidPlanContent(
                            viewState = viewState,
                            onManageMembershipClicked = onManageMembershipClicked,
                            onPayPendingPaymentNowClicked = onPayPendingPaymentNowClicked,
                            onPlanTermsAndConditionsClicked = onPlanTermsAndConditionsClicked
                        )
                    }
                }
            }
        }
    }
}
