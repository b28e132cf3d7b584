/*
 * Renders the general notification settings screen in Compose: a toolbar above either a centered
 * loader or a list of tappable option rows. The stateful entry collects the view model's state
 * with lifecycle awareness, passes its effects to the caller's handler, and hands state and the
 * view model's action handler to a stateless layout. Taps flow back as ActionButton values: the
 * back icon sends Default, and each row sends Option with its item id.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.general

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.notifications.NotificationSettingsItem
import app.notifications.NotificationSettingsViewState
import util.observeAsEvent
import designsystem.component.CircularLoader
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon

/**
 * The default viewModel() argument gets the view model from the nearest ViewModelStoreOwner, so
 * callers may omit it.
 */
@Composable
internal fun NotificationSettingsScreen(
    viewModel: GeneralNotificationSettingsViewModel= viewModel(),
    handleOnTimeEvent: (DialogEvent) -> Unit,
) {

    val state: NotificationSettingsViewState by viewModel.state.collectAsStateWithLifecycle()
    // Effects stay out of the rendered state and go straight to handleOnTimeEvent.
    observeAsEvent(viewModel.effects) { effect ->
        handleOnTimeEvent(effect)
    }

    NotificationSettingsScreenImpl(state = state, handleAction = viewModel::onAction)
}


/**
 * Holds no state of its own, so it draws whatever state it is given and reports taps only through
 * handleAction.
 */
@Composable
private fun NotificationSettingsScreenImpl(
    modifier: Modifier = Modifier,
    state: NotificationSettingsViewState,
    handleAction: (ActionButton) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.colorWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CenteredToolbar(
            colors = CenteredToolbarColors.light(),
            title = stringResource(R.string.notifications_settings),
            navigationIcon = NavigationIcon.BackDark,
            onNavigationClick = { handleAction.invoke(ActionButton.Default) }
        )
        // While loading, only the loader shows under the toolbar, and no option rows are composed.
        if (state.loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularLoader(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            }
        } else {
            // The count is remembered with state.options as the key, so it is recomputed only when
            // that list changes.
            val notificationsSize by remember(state.options) {
                mutableIntStateOf(state.options.size)
            }
            state.options.forEachIndexed { index, item ->
                TextRowComponent(item = item, onClick = { handleAction.invoke(ActionButton.Option(it)) })
                // Dividers go only between rows: with three options, indices 0 and 1 get one and
                // index 2 does not, and an empty list draws nothing.
                if (index != notificationsSize - 1)
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(1.dp)
                            .background(Color.LightGray.copy(alpha = 0.1f))
                    )
            }
        }
    }
}

@Composable
fun TextRowComponent(
    modifier: Modifier = Modifier,
    item: NotificationSettingsItem,
    onClick: (id: String) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(item.id) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = item.label,
            style = TextStyles.labelSmall
        )
        val imagePainter = painterResource(id = R.drawable.arrow_right)
        Image(
            painter = imagePainter,
            contentDescription = null
        )
    }
}
