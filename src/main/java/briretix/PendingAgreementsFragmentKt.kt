/*
 * Renders a screen that lists pending agreements, each with an underlined, tappable title and a
 * checkbox, followed by an approve button. PendingAgreementsScreen collects the view model's state
 * with lifecycle awareness. It forwards a pending navigation action to the caller and shows a
 * single-button dialog for message dialog states. It then hands the state and the view model's
 * methods to PendingAgreementsScreenUi. That stateless function only reads state and reports
 * clicks, so checked marks, loading and dialogs change only when the view model emits new state.
 */
package briretix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.CenteredToolbar
import designsystem.component.VerticalSpacer
import designsystem.component.Icon
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.features.briretix.PendingAgreementsViewModel

/**
 * One row: the title sits on the left and a weighted spacer pushes the checkbox to the right edge.
 * Both callbacks take no argument because the caller binds the item.
 */
@Composable
private fun PendingAgreementItemUi(
  modifier: Modifier = Modifier,
  item: PendingAgreementItem,
  onUrlClick: () -> Unit,
  onCheckedChange: () -> Unit,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Remembered so the same source survives recomposition; passing null as the indication to
    // clickable draws no ripple on the title.
    val interactionSource = remember { MutableInteractionSource() }
    Text(
      modifier = Modifier.clickable(interactionSource, null, onClick = onUrlClick),
      text = item.agreement.title,
      textDecoration = TextDecoration.Underline,
      style = TextStyles.bodySmall
    )
    Spacer(modifier = Modifier.weight(1f))
    // The Boolean that Checkbox passes is ignored and only a toggle is reported, so the mark
    // follows item.checked and moves only after new state arrives.
    Checkbox(
      checked = item.checked,
      onCheckedChange = {
        onCheckedChange.invoke()
      },
      colors = CheckboxDefaults.colors(
        checkedColor = ColorPalette.colorSurfaceBright,
        uncheckedColor = ColorPalette.colorNavy,
        checkmarkColor = ColorPalette.colorSage
      )
    )
  }
}

@Composable
internal fun PendingAgreementsScreen(
  viewModel: PendingAgreementsViewModel = viewModel(),
  onNavigate: (NavigationEvent) -> Unit
) {
  val viewState by viewModel.state.collectAsStateWithLifecycle()
  val targetNavigation = viewState.action
  // The action is read from state on every composition, so it is cleared through consumeNavigation
  // before navigating; otherwise each recomposition would call onNavigate again.
  if (targetNavigation != null) {
    // consume the event
    viewModel.consumeNavigation()
    // navigate to the target
    onNavigate(targetNavigation)
  }
  // Only MessageDialogState is handled, and dismissing its dialog calls clearError.
  viewState.dialog?.let { activeDialog ->
    when (activeDialog) {
      is MessageDialogState -> {
        SingleButtonDialog(
          message = activeDialog.message,
          onDismiss = viewModel::clearError
        )
      }
    }
  }
  // Arguments are positional: toggleItem goes to checkbox clicks, openAgreement to title clicks,
  // confirmAgreements to approve and dismiss to the close icon.
  PendingAgreementsScreenUi(
    viewState,
    viewModel::toggleItem,
    viewModel::openAgreement,
    viewModel::confirmAgreements,
    viewModel::dismiss
  )
}

@Composable
internal fun PendingAgreementsScreenUi(
  state: PendingAgreementsViewState,
  onAgreementCheckboxClicked: (PendingAgreementItem) -> Unit,
  onAgreementUrlClicked: (PendingAgreementItem) -> Unit,
  onApproveClicked: () -> Unit,
  onCloseClicked: () -> Unit
) {
  Scaffold(
    topBar = {
      CenteredToolbar(
        navigationIcon = Icon.CloseDark,
        colors = CenteredToolbarColors.light(),
        onNavigationClick = onCloseClicked
      )
    },
    containerColor = ColorPalette.colorSage,
    contentWindowInsets = WindowInsets(left = 0.dp),
  ) { pad ->
    Surface(
      modifier = Modifier
        .padding(pad)
        .fillMaxHeight()
    ) {
      Column(
        modifier = Modifier
          .background(ColorPalette.colorSage)
          .fillMaxHeight()
          .padding(horizontal = 14.dp),
        horizontalAlignment = Alignment.Start
      ) {
        // weight(1f) gives the list all leftover height, so the spacers and approve button stay
        // pinned at the bottom even when the list is short.
        LazyColumn(
          modifier = Modifier.weight(1f)
        ) {
          item {
            // Title, subtitle and footer come from shared lambdas that are invoked with this lazy
            // item scope as the receiver.
            PendingAgreementsSingletons.titleLambda(this)
          }
          item {
            PendingAgreementsSingletons.subtitleLambda(this)
          }
          item {
            // All agreement rows are composed together inside one lazy item. The whole block
            // animates in when the list becomes non-empty and out when it becomes empty.
            AnimatedVisibility(visible = state.pendingAgreements.isNotEmpty()) {
              Column(horizontalAlignment = Alignment.Start) {
                state.pendingAgreements.forEach { item ->
                  PendingAgreementItemUi(
                    item = item,
                    onUrlClick = {
                      onAgreementUrlClicked.invoke(item)
                    },
                    onCheckedChange = {
                      onAgreementCheckboxClicked.invoke(item)
                    }
                  )
                }
              }
            }
          }
          item {
            PendingAgreementsSingletons.footerLambda(this)
          }
        }
        VerticalSpacer(16.dp)
        // The button is enabled only while state reports every agreement checked, and it shows
        // loading from isLoading.
        SparkButton(
          text = stringResource(R.string.agreements_page_approve_button),
          loading = state.isLoading,
          enabled = state.areAllChecked,
          onClick = onApproveClicked,
          modifier = Modifier.fillMaxWidth()
        )
        VerticalSpacer(24.dp)
      }
    }
  }
}
