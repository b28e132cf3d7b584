/*
 * Shows a check-up-in-progress screen and turns the view model's state into navigation.
 * CheckUpInProgressScreen collects the view model's state and routes three inputs: the system back
 * press and the toolbar close button go to onCancel, and the OK button goes to onContinue. It then
 * runs whatever one-shot action the state carries. CheckUpInProgressUi holds no state: it lays out
 * the toolbar, the centred text and a bottom button, and reports clicks through its two lambdas,
 * so it can be shown without a view model.
 */
package brimenex.ui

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.Icon
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@Composable
fun CheckUpInProgressScreen(
    viewModel: CheckUpInProgressViewModel = hiltViewModel(),
    navigateToMain: () -> Unit,
    navigateBack: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so no action is acted on while
    // the screen is stopped.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The handler is enabled unconditionally, so a back press never pops the screen directly. Like
    // the close icon, it goes through onCancel, and whether the screen leaves depends on the
    // action the view model then sets.
    BackHandler(true, viewModel::onCancel)

    // The action is handled in an effect keyed on it and cleared before navigating, so that a
    // recomposition with the same state does not navigate a second time.
    val pendingAction = viewState.action
    LaunchedEffect(pendingAction) {
        // A null action, the state's default, does nothing.
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                NavigateMainAction -> navigateToMain()
                NavigateBackAction -> navigateBack()
            }
        }
    }

    CheckUpInProgressUi(
        onOkClicked = viewModel::onContinue,
        onCloseClicked = viewModel::onCancel
    )
}

@Composable
fun CheckUpInProgressUi(
    onOkClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // With zero content insets, the padding passed to the content covers only the top bar's height
    // and adds no system bar insets.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.check_up_title),
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1f gives this box all the height left over by the spacers and the button,
                // which keeps the button at the bottom of the column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // The list is centred in the box and takes the scaffold padding as content
                    // padding, so the text starts below the toolbar and scrolls if it is taller
                    // than the box.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentPadding = contentPaddings
                    ) {
                        // One item holds both texts, so the title, the 8 dp gap and the
                        // description scroll as a single block.
                        item {
                            Text(
                                text = stringResource(id = R.string.check_up_in_progress_title),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = TextStyles.headlineLarge,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = stringResource(id = R.string.check_up_in_progress_description),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = TextStyles.labelSmall,
                            )
                        }
                    }
                }
                // The 20 dp spacers above and below the button separate it from the text area and
                // from the bottom edge.
                Spacer(modifier = Modifier.height(20.dp))
                SparkButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ok),
                    onClick = onOkClicked
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
