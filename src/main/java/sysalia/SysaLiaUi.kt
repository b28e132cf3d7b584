/*
 * Shows the host introduction screen: a heading, instructions, a tappable sentence for adding a
 * different car, a list of cars and a get-started button pinned to the bottom. SysaLiaScreen
 * collects the view model's state. It turns a pending route into one of the navigation callbacks,
 * shows a dialog when one is set, and passes the state and view-model method references to
 * SysaLiaUi. SysaLiaUi holds no state of its own and only draws what it receives. Each car row is
 * drawn by TorroNoModelItem.
 */
package sysalia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.torrono.TorroNoModel
import coil.compose.AsyncImage
import designsystem.component.BoxShadowLine
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import features.p2p.components.IxreBexGetStartedButton
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.R

// ── Composables ───────────────────────────────────────────────────────────────

@Composable
fun SysaLiaScreen(
    viewModel: SysaLiaViewModel = viewModel(),
    openCarDetailsIntro: () -> Unit,
    openHowItWorks: () -> Unit,
    navigateBack: () -> Unit,
) {
    // The flow is only collected while the lifecycle is at least STARTED, and each new state
    // triggers recomposition.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // This block runs on every recomposition in which route is non-null, so consumeRoute is called
    // before navigating to let the view model clear it; otherwise the same navigation could fire
    // again. NavigateToCarDetails leads back rather than forward.
    viewState.route?.let {
        viewModel.consumeRoute()
        when (it) {
            NavigateToCarDetails -> navigateBack()
            OpenCarDetailsIntroAction.INSTANCE -> openCarDetailsIntro()
            OpenHowItWorksAction.INSTANCE -> openHowItWorks()
        }
    }
    // The dialog stays on screen for as long as the state holds one; dismissing it is left to the
    // view model.
    viewState.dialog?.let {
        SingleButtonDialog(message = it.message, onDismiss = viewModel::dismissDialog)
    }

    // The UI receives only state and callbacks, so every user action goes through the view model.
    SysaLiaUi(
        viewState = viewState,
        onGetStartedClicked = viewModel::onGetStartedClicked,
        onDifferentCarClicked = viewModel::onDifferentCarClicked,
        onBackClicked = viewModel::onBackClicked,
    )
}

@Composable
fun SysaLiaUi(
    viewState: SysaLiaViewState,
    onGetStartedClicked: () -> Unit,
    onDifferentCarClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // With zero content insets the scaffold adds no system-bar padding, so contentPaddings
    // reflects only the top bar.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.become_host),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.padding(contentPaddings).fillMaxSize(),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White),
                horizontalAlignment = Alignment.Start
            ) {
                // The weight gives this box all the height the bottom button leaves free, which
                // keeps the button at the bottom however long the list is.
                Box(
                    Modifier.fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.TopStart),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Items are a top spacer, a header block, and then one item per car keyed
                        // by its id; LazyColumn rejects duplicate keys, so two cars with the same
                        // id would fail at runtime.
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            item {
                                Spacer(Modifier.height(16.dp))
                            }
                            item {
                                Column(
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = stringResource(R.string.become_host),
                                        modifier = Modifier.padding(bottom = 8.dp),
                                        style = TextStyles.headlineLarge
                                    )
                                    Text(
                                        text = stringResource(R.string.host_intro_instructions),
                                        style = TextStyles.labelSmall,
                                    )
                                    Spacer(Modifier.height(24.dp))
                                    Text(
                                        text = buildAnnotatedString {
                                            // The link text is formatted into the sentence and
                                            // then found again to colour it. For example, with a
                                            // sentence of "Other car? Add it" and a link of "Add
                                            // it", indexOf gives 11 and characters 11 to 17 turn
                                            // navy. If the link is not found, start falls back to
                                            // 0 and the sentence's first link-length characters
                                            // are coloured instead.
                                            val differentLink = stringResource(R.string.car_button)
                                            val different =
                                                stringResource(R.string.eligible_cars_non_existent_car, differentLink)
                                            val start = different.indexOf(differentLink).let {
                                                if (it > -1) it else 0
                                            }
                                            append(different)
                                            addStyle(
                                                style = SpanStyle(
                                                    color = ColorPalette.colorNavy,
                                                ),
                                                start = start,
                                                end = start + differentLink.length
                                            )
                                        },
                                        modifier = Modifier.clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) { onDifferentCarClicked() },
                                        style = TextStyles.labelSmall,
                                    )
                                    Spacer(Modifier.height(24.dp))
                                }
                            }
                            // The index is captured while the list items are declared. With three
                            // cars, lastIndex is 2, so the rows at indices 0 and 1 get a divider
                            // and the last row does not.
                            viewState.cars.forEachIndexed { index, model ->
                                item(key = model.id) {
                                    val hasNext = index < viewState.cars.lastIndex
                                    TorroNoModelItem(
                                        item = model,
                                        showDivider = hasNext
                                    )
                                }
                            }
                        }
                    }
                    // The loading overlay is placed after the list in the enclosing Box, so it
                    // shows on top of the list. Its white background hides whatever space it
                    // fills.
                    if (viewState.isLoading) {
                        // The empty click handler consumes taps, so the list underneath cannot be
                        // tapped while loading.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {},
                            contentAlignment = Alignment.Center,
                        ) { CircularLoader() }
                    }
                    // The shadow line is drawn after the overlay, so it stays visible at the box's
                    // bottom edge even during loading.
                    BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart))
                }
                // The button sits outside the weighted box, so the loading overlay does not cover
                // it and it stays clickable.
                IxreBexGetStartedButton(onClick = onGetStartedClicked)
            }
        }
    }
}

/**
 * Draws one car row: a cropped square photo next to the name and an optional promo line. A divider
 * is drawn underneath by default.
 */
@Composable
fun TorroNoModelItem(
    item: TorroNoModel,
    showDivider: Boolean = true
) {
    // Each row is at least 65dp tall and grows to fit the 80dp image plus the 16dp spacers above
    // and below.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .heightIn(min = 65.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads photoUrl asynchronously. Crop fills the 80dp square and clips whatever
            // overflows, and the null description means screen readers skip the image.
            AsyncImage(
                model = item.photoUrl,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                contentScale = ContentScale.Crop
            )
            // This column takes the width left over after the image, starting 20dp from it.
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    style = TextStyles.headlineSmall
                )
                // The spacer is inside the let, so when there is no promo there is no gap below
                // the name.
                item.promo?.let { promo ->
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = promo,
                        style = TextStyles.bodyMedium,
                        color = ColorPalette.colorInk,
                        lineHeight = 20.sp
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // The divider sits below the bottom spacer, so it separates this row from the next one
        // rather than touching the image.
        if (showDivider) {
            HorizontalDivider(thickness = 1.dp, color = ColorPalette.colorMint)
        }
    }
}
