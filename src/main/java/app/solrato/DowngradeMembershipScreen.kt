/*
 * Binds SolraToViewModel's state to the downgrade screen: it collects the state, handles each
 * pending action once, shows a dialog when the state has one, and draws
 * DowngradeMembershipScreenUi. A Downgrade action stays with the view model and becomes
 * onPaymentRequested, while every other action goes out through onAction. The UI lists the current
 * plan with its price and benefits, then the new plan with its price, and ends with a continue
 * button.
 */
package app.solrato

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.solrato.SolraToViewModel
import membership2.MembershipBenefitItem
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Downgrade confirmation: the current plan with its benefits against the new plan. Downgrade asks
 * for the payment sheet, which confirms the change; Back and the payment sheet go to the fragment.
 */
@Composable
internal fun DowngradeMembershipScreen(
    viewModel: SolraToViewModel = viewModel(),
    onAction: (MembershipAction) -> Unit
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The action is read once into a local, so the effect's key and the value it handles are the
    // same.
    val pendingAction = viewState.action
    // The effect restarts whenever the action value changes. Because it clears the action first, a
    // second Downgrade after the first is seen as a change from null and is handled again.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            // Downgrade is turned into a payment request in the view model; Back and any other
            // action go to the caller.
            if (action == MembershipAction.Downgrade) viewModel.onPaymentRequested() else onAction(action)
        }
    }

    // The dialog's message is shown as is, and dismissing it calls dismissDialog.
    viewState.dialog?.let { dialog ->
        SingleButtonDialog(message = dialog.message, onDismiss = viewModel::dismissDialog)
    }

    DowngradeMembershipScreenUi(
        viewState = viewState,
        onBackClick = viewModel::onBackClicked,
        onDowngradeClick = viewModel::onDowngradeClicked,
        onHandleAction = onAction,
    )
}

@Composable
fun DowngradeMembershipScreenUi(
    viewState: DowngradeMembershipViewState,
    onBackClick: () -> Unit,
    onDowngradeClick: () -> Unit,
    onHandleAction: (MembershipAction) -> Unit,
) {
    // Zero content insets mean the Scaffold adds no system-bar padding of its own; only the
    // toolbar's space comes through paddingValues.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.membership_change_plan),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClick,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                // The current plan's title is formatted into the label string.
                Text(
                    text = stringResource(R.string.my_membership_current_plan_label, viewState.currentPlanTitle),
                    style = TextStyles.headlineLarge
                )
                Text(text = viewState.currentPlanPrice, style = TextStyles.labelSmall)
            }
            // One benefit row per current benefit, looked up by index; an empty list adds no rows.
            items(viewState.currentBenefits.size) { index ->
                MembershipBenefitItem(benefit = viewState.currentBenefits[index], color = ColorPalette.colorBlack2)
            }
            item(content = DowngradeComposables.item1Lambda)
            // The new plan's title and price come after the current plan's benefits.
            item {
                Text(
                    text = stringResource(R.string.membership_plan_label, viewState.newPlanTitle),
                    style = TextStyles.headlineLarge
                )
                Text(text = viewState.newPlanPrice, style = TextStyles.labelSmall)
            }
            item(content = DowngradeComposables.dividerLambda)
            item {
                // The button is enabled only when a new plan id is present, and it shows the
                // loading state from isLoading.
                SparkButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.continue_button_text),
                    loading = viewState.isLoading,
                    enabled = viewState.newPlanId != null,
                    onClick = onDowngradeClick,
                )
            }
        }
    }
}
