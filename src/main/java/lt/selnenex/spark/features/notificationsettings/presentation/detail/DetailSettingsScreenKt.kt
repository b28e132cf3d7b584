/*
 * Shows a screen of notification detail settings, driven by a view model. The entry composable
 * collects the view model's state in a lifecycle-aware way, passes one-time events to the caller
 * and asks for a reload on each resume. The stateless body draws a toolbar, then one of three
 * contents: a loader, a notifications-disabled view, or a list of checkbox rows with dividers
 * between them. Rows never change their own checked value; they send a toggled copy through
 * onEvent, so the checkbox only changes when new state arrives.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.settings.state.CheckBoxState
import app.settings.state.DetailNotificationSettingsViewState
import ui.theme.AppTheme
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import ui.theme.ColorPalette
import ui.theme.TextStyles
import util.observeAsEvent
import designsystem.component.CenteredToolbarColors

@Composable
internal fun DetailSettingsScreen(
    viewModel: DetailSettingsViewModel = hiltViewModel(),
    handleOneTimeEvent: (DetailSettingsEvent) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    observeAsEvent(viewModel.events) { event -> handleOneTimeEvent(event) }
    // Load is sent on every ON_RESUME, not just the first composition, so the settings are fetched
    // again each time the screen comes back to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(DialogEvent.Load)
    }
    // The body sees only the state and a callback, so all user actions go through onAction.
    DetailSettingsScreenImpl(state = state, onEvent = viewModel::onAction)
}

@Composable
private fun DetailSettingsScreenImpl(
    modifier: Modifier = Modifier,
    state: DetailNotificationSettingsViewState,
    onEvent: (DialogEvent) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.colorWhite),
        horizontalAlignment = Alignment.Start
    ) {
        CenteredToolbar(
            title = state.title,
            colors = CenteredToolbarColors.light(),
            navigationIcon = NavigationIcon.BackDark,
            onNavigationClick = {
                onEvent(DialogEvent.Back)
            }
        )
        // Loading takes precedence over the disabled message, and the list is drawn only when
        // neither flag is set.
        if (state.loading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularLoader(
                    modifier = Modifier
                        .size(24.dp),
                    strokeWidth = 2.dp,
                )
            }
        } else if (state.hasNotificationsDisabledMessage) {
            NotificationsDisabledView(handleAction = onEvent)
        } else {
            // Last index is kept across recompositions until the list changes
            val lastIndex by remember(state.checkboxesState) {
                mutableIntStateOf(state.checkboxesState.lastIndex)
            }
            // For three items, lastIndex is 2, so dividers follow rows 0 and 1 but not row 2; an
            // empty list gives lastIndex -1 and draws nothing.
            state.checkboxesState.forEachIndexed { index, checkBoxState ->
                CheckBoxRowItem(
                    checkBoxState = checkBoxState,
                    onEvent = onEvent
                )
                if (index != lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(1.dp)
                            .background(Color.LightGray.copy(.1f))
                    )
                }
            }
        }
    }
}

@Composable
private fun CheckBoxRowItem(
    modifier: Modifier = Modifier,
    checkBoxState: CheckBoxState,
    onEvent: (DialogEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Tapping anywhere on the row sends the same event as the checkbox. It sends a
                // copy with checked inverted from the current state rather than changing anything
                // locally.
                onEvent(
                    DialogEvent.ItemChanged(
                        checkBoxState.copy(checked = !checkBoxState.checked)
                    )
                )
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 16.dp),
            text = checkBoxState.title,
            style = TextStyles.labelSmall
        )
        // onCheckedChange ignores the value it is given and inverts checkBoxState.checked instead,
        // so the row and the box always produce the same toggled copy.
        Checkbox(
            checked = checkBoxState.checked,
            onCheckedChange = {
                onEvent(
                    DialogEvent.ItemChanged(
                        checkBoxState.copy(checked = !checkBoxState.checked)
                    )
                )
            },
            colors = CheckboxDefaults.colors(
                checkedColor = ColorPalette.colorSurfaceBright,
                uncheckedColor = ColorPalette.colorRose,
                checkmarkColor = ColorPalette.colorWhite,
            )
        )
    }
}
