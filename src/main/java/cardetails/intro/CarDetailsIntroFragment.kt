/*
 * Shows the car-details intro screen and turns actions that the view model publishes in its state
 * into navigation callbacks. CarDetailsIntroScreen collects that state, reacts to each pending
 * action in an effect, and hands the view model's click handlers to CarDetailsIntroUi.
 * CarDetailsIntroUi takes no view model and no state: it only reports continue and back taps
 * through its two lambdas. A tap therefore leads to navigation only after the view model places an
 * action in its state, which the screen then reads.
 */
package cardetails.intro

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.selnenex.spark.R
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

/**
 * The default view model comes from viewModel(), scoped to the nearest ViewModelStoreOwner; the
 * three navigation lambdas are called only from the effect below, never straight from a click.
 */
@Composable
fun CarDetailsIntroScreen(
    viewModel: CarDetailsIntroViewModel = viewModel(),
    openEnterVINScreen: () -> Unit,
    navigateToMain: () -> Unit,
    navigateBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so an action already sitting in the
    // state is still seen once collection resumes.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The action is handled once, in an effect keyed on it rather than during composition, and is
    // consumed before the navigation lambda runs.
    val pendingAction = viewState.action
    // A change of key cancels the running effect and launches a new one, and a null action does
    // nothing; because equal keys do not relaunch it, the same action object set twice with no
    // change in between fires only once.
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.consumeAction()
            // it is the non-null action captured when this effect launched, so the branch follows
            // that value even if the state changes afterwards.
            when (it) {
                CarDetailsIntroAction.OpenEnterVin -> openEnterVINScreen()
                CarDetailsIntroAction.NavigateToMain -> navigateToMain()
                CarDetailsIntroAction.NavigateBack -> navigateBack()
            }
        }
    }

    // Method references send taps to the view model; they come back as navigation only through the
    // action read above.
    CarDetailsIntroUi(
        onContinueButtonClicked = viewModel::onContinueClicked,
        onBackClicked = viewModel::onBackClicked,
    )
}

@Composable
fun CarDetailsIntroUi(
    onContinueButtonClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {

    // Zero content insets keep the scaffold from adding system-bar insets to contentPaddings, so
    // that padding holds only the top bar's space.
    Scaffold(
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.car_enter_vin_info_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        content = { contentPaddings ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = ColorPalette.colorWhite,
            ) {
                // The button sits outside the scrolling list, so it stays at the bottom while the
                // intro content scrolls above it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight(1f) gives this box all the height left after the spacers and button,
                    // which keeps the button below the list instead of pushed off screen.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = 1f),
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = false,
                    ) {
                        // The scaffold padding goes on the list as content padding, so the first
                        // item starts below the top bar while the button below gets none of it.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(alignment = Alignment.Center),
                            contentPadding = contentPaddings,
                            content = {
                                item {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // A null contentDescription marks the image as decorative
                                        // for accessibility services.
                                        Image(
                                            painter = painterResource(id = R.drawable.car_details_intro_img),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .width(width = 180.dp)
                                                .align(alignment = Alignment.CenterHorizontally),
                                        )
                                        Spacer(modifier = Modifier.height(height = 32.dp))
                                        // The headline reuses the toolbar's title string.
                                        Text(
                                            text = stringResource(id = R.string.car_enter_vin_info_title),
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            textAlign = TextAlign.Center,
                                            style = TextStyles.headlineLarge,
                                        )
                                        Spacer(modifier = Modifier.height(height = 8.dp))
                                        Text(
                                            text = stringResource(id = R.string.car_enter_vin_required_documents_info_title),
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            textAlign = TextAlign.Center,
                                            style = TextStyles.labelSmall,
                                        )
                                    }
                                }
                            },
                        )
                    }
                    // The 20 dp spacers before and after the button separate it from the list and
                    // from the screen's bottom edge.
                    Spacer(modifier = Modifier.height(height = 20.dp))
                    SparkButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.car_enter_vin_info_continue),
                        onClick = onContinueButtonClicked,
                    )
                    Spacer(modifier = Modifier.height(height = 20.dp))
                }
            }
        },
    )
}
