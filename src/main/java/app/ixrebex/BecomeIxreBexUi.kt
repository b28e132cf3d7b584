/*
 * Shows a scrollable introduction with a two-line header and three tappable cards, above a
 * get-started button fixed at the bottom, under a toolbar with a menu icon. BecomeIxreBexScreen
 * reads state from BecomeHostViewModel and passes only click handlers to BecomeIxreBexUi, so that
 * layout holds no state of its own. A click goes to the view model. The view model publishes an
 * action in uiState. The screen then consumes that action and calls the matching navigation
 * callback. IntroductionItem draws each card: an icon, a title over a description, and a forward
 * arrow.
 */
package app.ixrebex

import lt.selnenex.spark.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.BoxShadowLine
import designsystem.component.NavigationIcon
import features.p2p.components.IxreBexGetStartedButton
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

/**
 * Connects the view model to the layout. The five navigation callbacks are called only from the
 * effect below and never directly from a click.
 */
@Composable
fun BecomeIxreBexScreen(
    viewModel: BecomeHostViewModel = hiltViewModel(),
    openHowItWorksScreen: () -> Unit,
    openSysaLiaScreen: () -> Unit,
    openNecessaryDocumentsScreen: () -> Unit,
    openCarDetailsIntro: () -> Unit,
    openMenu: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so an action set while the
    // screen is stopped is handled when it starts again.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // Each action runs at most once: it is handled in an effect keyed on it, not during
    // composition, and cleared first.
    val pendingAction = viewState.action
    // The effect restarts whenever the action value changes. For example, tapping the menu sets
    // MenuAction and the effect calls openMenu. clearAction then sets the action to null, and the
    // relaunched effect skips the let block. Because the value passes through null, a second tap
    // on the same card fires again.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            // Five action values each map to exactly one callback. No action opens more than one
            // screen.
            when (action) {
                HowItWorksAction -> openHowItWorksScreen()
                SysaLiaAction -> openSysaLiaScreen()
                NecessaryDocumentsAction -> openNecessaryDocumentsScreen()
                CarDetailsIntroAction -> openCarDetailsIntro()
                MenuAction -> openMenu()
            }
        }
    }

    // Method references pass the view model's handlers down, so the layout never receives the
    // navigation callbacks.
    BecomeIxreBexUi(
        onHowItWorksClicked = viewModel::onHowItWorksClicked,
        onSysaLiaClicked = viewModel::onSysaLiaClicked,
        onNecessaryDocumentsClicked = viewModel::onNecessaryDocumentsClicked,
        onGetStartedClicked = viewModel::onGetStartedClicked,
        onMenuClicked = viewModel::onMenuClicked,
    )
}

@Composable
fun BecomeIxreBexUi(
    onHowItWorksClicked: () -> Unit,
    onSysaLiaClicked: () -> Unit,
    onNecessaryDocumentsClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
    onMenuClicked: () -> Unit,
) {

    // The content insets are zero, so contentPaddings holds only the toolbar's space and not the
    // system bars.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.host_introduction_toolbar_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.Menu,
                onNavigationClick = onMenuClicked
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = ColorPalette.colorSage
        ) {
            // The white column covers the sage surface. Its weighted first child pushes the button
            // to the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box all the height left after the button. Only the list
                // scrolls, and the button stays in view.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The toolbar offset is applied as contentPadding and not as a modifier, so
                    // items start below the toolbar but can scroll under it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.TopStart),
                        contentPadding = contentPaddings
                    ) {
                        item { }
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = stringResource(R.string.host_introduction_header_welcome_to),
                                    modifier = Modifier.padding(bottom = 8.dp),
                                    style = TextStyles.labelSmall
                                )
                                Text(
                                    text = stringResource(R.string.host_introduction_header_clean_car),
                                    style = TextStyles.headlineSmall
                                )
                                Spacer(modifier = Modifier.height(24.dp))
                                // Each card is created only with its own handler, so the order of
                                // the cards here is the order shown on screen.
                                IntroductionItem(
                                    title = stringResource(id = R.string.host_introduction_item_how_or_list),
                                    description = stringResource(id = R.string.host_introduction_item_how_or_list_description),
                                    icon = R.drawable.ic_hl,
                                    onClick = onHowItWorksClicked
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                IntroductionItem(
                                    title = stringResource(id = R.string.host_introduction_item_eligible_cars),
                                    description = stringResource(id = R.string.host_introduction_item_eligible_cars_description),
                                    icon = R.drawable.ic_eligible_cars,
                                    onClick = onSysaLiaClicked
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                IntroductionItem(
                                    title = stringResource(id = R.string.host_introduction_item_necessary_documents),
                                    description = stringResource(id = R.string.host_introduction_item_necessary_documents_description),
                                    icon = R.drawable.ic_conversation_by_phone,
                                    onClick = onNecessaryDocumentsClicked
                                )
                                // The trailing gap keeps the last card and its shadow clear of the
                                // bottom shadow line when the list is scrolled to the end.
                                Spacer(modifier = Modifier.height(16.dp))

                            }
                        }

                    }
                    // The shadow line is declared after the list, so it draws on top of the list's
                    // bottom edge, just above the button.
                    BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart))
                }
                // The button sits outside the weighted box, so it never scrolls with the cards.
                IxreBexGetStartedButton(onClick = onGetStartedClicked)
            }
        }
    }

}

/**
 * One card row. The whole card handles the click through Card's onClick, so the icon, the text and
 * the arrow all share one tap target.
 */
@Composable
fun IntroductionItem(
    title: String,
    description: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // The 3dp elevation is what sets the white card apart from the white column behind it.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both images pass a null contentDescription, so accessibility services skip them and
            // only the two texts are read.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Top)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column only the width left after both images and the two
            // 16dp spacers. Long titles or descriptions wrap here instead of pushing the arrow off
            // the card.
            Column(
                modifier = Modifier
                    .align(Alignment.Top)
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = TextStyles.displayLarge
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = description,
                    style = TextStyles.headlineSmall
                )
            }

            Spacer(modifier = Modifier.width(16.dp))
            // The arrow is centered vertically while the leading icon stays at the top, so for a
            // description of several lines the arrow sits at mid-height of the card.
            Image(
                painter = painterResource(id = R.drawable.ic_forward),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}
