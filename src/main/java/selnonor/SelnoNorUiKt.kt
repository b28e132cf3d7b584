/*
 * Shows a screen with an image, a title and any rejection reasons from the view model's state,
 * above a contact button, a learn-more button and an optional delete button. SelnoNorScreen
 * collects the view model's state and passes it to the stateless SelnoNorUi, whose clicks call
 * back into view model methods. When the state carries a nextAction, the screen clears it through
 * the view model and then calls the matching navigation callback. A non-null error of the matching
 * type shows a single-button dialog until clearError is called.
 */
package selnonor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.items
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButtonGray
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

/**
 * Entry point for the screen; it turns view model state into navigation callbacks and a dialog,
 * and hands the rest to SelnoNorUi.
 */
@Composable
fun SelnoNorScreen(
    viewModel: SelnoNorViewModel = hiltViewModel(),
    navigateToMain: () -> Unit,
    navigateToIntro: (gotMainOnClose: Boolean) -> Unit,
    navigateBack: () -> Unit,
    openEmailApp: (email: String, subject: String) -> Unit,
) {

    // State is collected only while the lifecycle is at least STARTED, and each new state
    // recomposes everything below.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // Back presses are always intercepted and sent to onDismissReviewed instead of popping the
    // back stack directly.
    BackHandler(
        enabled = true,
        onBack = viewModel::onDismissReviewed
    )

    // A non-null navigation is handled in an effect keyed on it, and cleared first, so a
    // recomposition before the state changes does not fire the same navigation again.
    val pendingAction = viewState.nextAction
    // The effect restarts whenever pendingAction changes to a different value; when it becomes
    // null, nothing runs.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { navigation ->
            // Consume the navigation event before acting on it
            viewModel.clearNavigation()
            // NavigateToCarDetails and CarsLoadState are matched by equality rather than with is,
            // so they act as single values. CarModelMapper and SendEmailState carry the data their
            // callbacks need.
            when (navigation) {
                NavigateToCarDetails -> navigateToMain()
                is CarModelMapper -> navigateToIntro(navigation.gotMainOnClose)
                is SendEmailState -> openEmailApp(navigation.email, navigation.subject)
                CarsLoadState -> navigateBack()
            }
        }
    }

    // The dialog stays composed for as long as error is non-null. Only an EnterCarVinViewState
    // error renders anything here; dismissing it calls clearError.
    viewState.error?.let { dialog ->
        when (dialog) {
            is EnterCarVinViewState -> {
                SingleButtonDialog(
                    message = dialog.message,
                    onDismiss = viewModel::clearError,
                )
            }
        }
    }

    // Learn more is wired to onConfirmReviewed and delete to onDeleteCarClicked, so the button
    // names and the view model method names differ.
    SelnoNorUi(
        viewState = viewState,
        onContactUsClicked = viewModel::onSendEmailClicked,
        onLearnMoreClicked = viewModel::onConfirmReviewed,
        onDeleteApplicationClicked = viewModel::onDeleteCarClicked,
        onCloseClicked = viewModel::onCloseClicked,
    )
}

/**
 * Renders only from viewState and reports clicks through the lambdas, holding no state of its own,
 * so it can be composed without a view model.
 */
@Composable
fun SelnoNorUi(
    viewState: SelnoNorViewState,
    onContactUsClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onDeleteApplicationClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {

    // Because contentWindowInsets is zero, contentPaddings covers only the top bar. That padding
    // is given to the LazyColumn alone, not to the buttons below it.
    Scaffold(
        topBar = {
            CenteredToolbar(
                actionIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onActionClick = onCloseClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            // A weighted scrolling area sits above buttons that keep a fixed height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White)
            ) {
                // The weight of 1f gives this Box all the height left after the buttons and
                // spacers. The buttons stay at the bottom while the list scrolls when the reasons
                // overflow.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The header is one item, and each rejection reason is its own item after it.
                    // With many reasons, only the visible rows are composed.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(alignment = Alignment.Center),
                        contentPadding = contentPaddings,
                        content = {
                            item {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                ) {
                                    Spacer(modifier = Modifier.height(20.dp))

                                    // The image is decorative, so its null contentDescription
                                    // makes accessibility services skip it.
                                    Image(
                                        modifier = Modifier
                                            .width(180.dp)
                                            .align(alignment = Alignment.CenterHorizontally),
                                        painter = painterResource(id = R.drawable.car_not_eligble),
                                        contentDescription = null,
                                    )

                                    Spacer(modifier = Modifier.height(32.dp))

                                    Text(
                                        text = stringResource(id = R.string.car_not_eligibile_title),
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        style = TextStyles.headlineLarge
                                    )

                                    // The subtitle and its spacing appear only when there are
                                    // reasons to introduce. With an empty list, the screen shows
                                    // just the image and the title.
                                    if (viewState.rejectReasons.isNotEmpty()) {
                                        Spacer(modifier = Modifier.height(8.dp))

                                        Text(
                                            text = stringResource(id = R.string.car_not_eligibile_subtitle),
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            style = TextStyles.labelSmall
                                        )

                                        Spacer(modifier = Modifier.height(8.dp))
                                    }
                                }
                            }

                            items(viewState.rejectReasons) { bullet ->
                                Text(
                                    bullet,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.fillMaxWidth(),
                                    style = TextStyles.labelSmall
                                )
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // The contact button is always shown and enabled, whatever the state.
                SparkButton(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    text = androidx.compose.ui.res.stringResource(id = R.string.common_contact_us),
                    onClick = onContactUsClicked,
                )

                Spacer(modifier = Modifier.height(16.dp))

                SparkButtonGray(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    text = androidx.compose.ui.res.stringResource(id = R.string.car_not_eligibile_learn_more),
                    onClick = onLearnMoreClicked,
                )

                // canDelete decides whether the delete button exists at all, and deleteEnabled
                // decides whether it can be clicked. A state with canDelete true and deleteEnabled
                // false shows the button disabled.
                if (viewState.canDelete) {

                    Spacer(modifier = Modifier.height(16.dp))

                    SparkButtonGray(
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        text = androidx.compose.ui.res.stringResource(id = R.string.car_not_eligibile_delete_application),
                        enabled = viewState.deleteEnabled,
                        onClick = onDeleteApplicationClicked,
                    )
                }

                // No bottom window inset is applied to this Column, so this spacer alone separates
                // the last button from the bottom edge.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
