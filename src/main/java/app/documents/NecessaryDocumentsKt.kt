/*
 * Shows a screen with a back toolbar, a scrollable list built from three prebuilt item lambdas and
 * a button pinned below it, plus a bullet row composable for list entries.
 * NecessaryDocumentsScreen collects state from IntroViewModel and passes click handlers down to
 * the stateless NecessaryDocumentsUi, which only reports clicks. Clicks go to the view model, and
 * the navigation callbacks run only from an effect that reacts when the collected state carries a
 * route action, so the view model decides when navigation happens.
 */
package app.documents

import lt.selnenex.spark.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import features.p2p.components.IxreBexGetStartedButton
import designsystem.component.BoxShadowLine
import designsystem.component.NavigationIcon
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

/**
 * Draws one row: an 8dp round dot and caption text side by side, with 16dp above and below, at
 * least 54dp tall, and a 1dp divider under it unless showDivider is false.
 */
@Composable
fun DocumentBulletItem(title: String, showDivider: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .defaultMinSize(minHeight = 54.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Round bullet marker
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .background(
                        color = ColorPalette.colorSurfaceBright,
                        shape = CircleShape
                    )
                    .size(8.dp)
                    .align(Alignment.Top)
            )
            // On the dot, padding(8) comes before background and size, so the dot is 8dp but takes
            // 24dp; with this 16dp gap the text starts 40dp from the row's start.
            Spacer(
                modifier = Modifier.width(16.dp)
            )
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Top),
                style = TextStyles.caption
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        if (showDivider) {
            Divider(thickness = 1.dp, color = ColorPalette.colorPrimaryDark)
        }
    }
}

@Composable
fun NecessaryDocumentsScreen(
    viewModel: IntroViewModel = viewModel(),
    openCarDetailsIntro: () -> Unit,
    navigateBack: () -> Unit
) {
    // The state is read as Any? and cast, so the view model must emit NecessaryDocumentsViewState;
    // any other value makes the cast throw.
    val viewState = viewModel.uiState().collectAsStateWithLifecycle().unwrapViewState()

    // The action is handled once, in an effect keyed on it rather than during composition, and is
    // cleared before it is handled.
    val pendingAction = viewState.action
    LaunchedEffect(pendingAction) {
        pendingAction?.also {
            viewModel.clearNavigation()

            // Matched by equality against the two route singletons; with no else branch, any other
            // route is cleared without navigating.
            when (it) {
                OpenCarDetailsIntro.INSTANCE -> openCarDetailsIntro()
                NavigateBack.INSTANCE -> navigateBack()
            }
        }
    }
    // Both clicks go to the view model rather than straight to the navigation lambdas.
    NecessaryDocumentsUi(
        onGetStartedClicked = viewModel::openCarDetails,
        onBackClicked = viewModel::navigateBack
    )
}

private fun State<Any?>.unwrapViewState(): NecessaryDocumentsViewState {
    return value as NecessaryDocumentsViewState
}

@Composable
fun NecessaryDocumentsUi(onGetStartedClicked: () -> Unit, onBackClicked: () -> Unit) {
    // With zero content insets, contentPaddings holds only the toolbar's space, and the Scaffold
    // adds no system bar insets.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.next_step),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
                colors = CenteredToolbarColors.light()
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier
                .padding(contentPaddings)
                .fillMaxHeight(),
            color = ColorPalette.colorSage,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1 gives this box all the height left after the button, so the button
                // stays at the bottom while the list scrolls inside the box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.TopStart)
                    ) {
                        // Three single items in fixed order: spacer, title, then the whole
                        // documents list as one lazy item.
                        NecessaryDocumentsComposables.let {
                            item(content = it.itemSpacerLambda)
                            item(content = it.titleItemLambda)
                            item(content = it.documentsListLambda)
                        }
                    }
                    // It is drawn after the list in the same box, so the shadow line sits over the
                    // list's bottom edge, just above the button.
                    BoxShadowLine(modifier = Modifier
                        .align(Alignment.BottomStart))
                }
                IxreBexGetStartedButton(onClick = onGetStartedClicked)
            }
        }
    }
}
