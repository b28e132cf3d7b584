/*
 * Shows a timeline screen and routes its navigation through a view model. TimelineScreen collects
 * the view model's state and sends back presses, the OK button and the toolbar close icon to view
 * model handlers. When the state holds a pending action, it clears the action and calls the
 * matching navigation lambda. TimelineUi holds no state and takes only the two click callbacks, so
 * it can be shown without a view model.
 */
package timelineui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.Icon
import designsystem.component.SparkButton
import ui.theme.AppTheme
import ui.theme.ColorPalette
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@Composable
fun TimelineScreen(
    viewModel: TimelineViewModel = hiltViewModel(),
    navigateToMain: () -> Unit,
    navigateBack: () -> Unit,
) {
    // Collection follows the lifecycle, so new state is not delivered while the screen is below
    // the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // System back always goes to onDismissClick, which is a different handler from the one the
    // toolbar close icon uses.
    BackHandler(enabled = true, onBack = viewModel::onDismissClick)

    // The action is handled once, in an effect keyed on it rather than during composition, and is
    // cleared before navigating.
    val pendingAction = state.action
    // The effect is keyed on the action value, so it restarts only when the action changes; a null
    // action does nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()

            // Each action maps to exactly one of the navigation lambdas the caller passed in.
            when (action) {
                NavigateToMain -> navigateToMain()
                NavigateBack -> navigateBack()
            }
        }
    }

    // The OK button maps to onActionClick and the close icon to onNavigateClick.
    TimelineUi(
        onOkClicked = viewModel::onActionClick,
        onCloseClicked = viewModel::onNavigateClick
    )
}

@Composable
fun TimelineUi(
    onOkClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            CenteredToolbar(navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked)
        }, containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->

        androidx.compose.material3.Surface(modifier = Modifier
            .padding(contentPaddings)
            .fillMaxHeight(), color = ColorPalette.colorWhite) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // weight(1f) lets this box take all the height the Column has left after the
                // spacers and the button, which keeps the button at the bottom.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), contentAlignment = Alignment.TopStart) {
                    // align(Alignment.Center) overrides the box's TopStart alignment for this list
                    // only.
                    LazyColumn(modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                        content = { item(content = TimelineComposables.headerContent) })
                }

                // Fixed 20 dp gaps separate the list area from the button, and the button from the
                // bottom edge.
                Spacer(modifier = Modifier.height(20.dp))

                SparkButton(modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.timeline_ok),
                    onClick = onOkClicked)

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
