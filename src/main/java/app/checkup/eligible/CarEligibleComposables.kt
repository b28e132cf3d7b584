/*
 * Composables that render the car eligibility confirmation screen and turn the view model's
 * pending actions into navigation. CarEligibleScreen collects CheckUpEligibleViewModel state,
 * sends back presses to the view model, and maps each pending action to one of three navigation
 * callbacks after clearing it. CarEligibleUi holds no state: it only forwards the OK and close
 * clicks to the callbacks it receives, so every decision about where to go stays in the view
 * model.
 */
package app.checkup.eligible

import lt.selnenex.spark.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.Icon
import lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

@Composable
fun CarEligibleScreen(
    viewModel: CheckUpEligibleViewModel = viewModel(),
    navigateToMain: () -> Unit,
    navigateToHostRegistrationFlow: (Int) -> Unit,
    navigateToTimeline: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // emitted in the background is picked up when the screen returns.
    val viewState: CarEligibleViewState by viewModel.state.collectAsStateWithLifecycle()

    // Because the handler is always enabled, the system back press never pops this screen
    // directly; the view model decides what back does.
    BackHandler(enabled = true, onBack = viewModel::onBackPressed)

    // The action is consumed before navigating so it is handled only once
    val pendingAction = viewState.action
    // The effect is keyed on the action, so it runs again only when the action value changes; a
    // recomposition with the same action does not navigate twice.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                is NavigateToMainAction -> navigateToMain()
                is HostRegistrationAction -> {
                    // The car id comes from the action itself, not from the view state's carId
                    // field.
                    navigateToHostRegistrationFlow(action.carId)
                }
                is NavigateToTimelineAction -> navigateToTimeline()
            }
        }
    }

    // The OK button calls updateContinueAction rather than navigating, so any navigation after it
    // arrives through the state's action.
    CarEligibleUi(
        viewModel::updateContinueAction,
        viewModel::onCloseClicked,
    )
}

@Composable
fun CarEligibleUi(onContinueClicked: () -> Unit, onCloseClicked: () -> Unit) {
    // Zero content window insets mean contentPaddings carries only the toolbar's space, not system
    // bar insets.
    Scaffold(
        topBar = {
            CenteredToolbar(
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weight makes this box take all height left over by the spacers and button,
                // which keeps the button at the bottom however short the content is.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentPadding = contentPaddings,
                    ) {
                        item {
                            CarEligibleSingletons.CarEligibleContent(this)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                SparkButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.okay),
                    onClick = onContinueClicked,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
