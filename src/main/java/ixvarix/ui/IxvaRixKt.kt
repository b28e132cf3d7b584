/*
 * Renders a screen that lists photo requirements and shows a horizontal strip of sample photos,
 * with a continue button pinned below the scrolling content. IxvaRixScreen connects this to
 * IxvaRixViewModel. It collects the view state, sends back presses to the view model, turns
 * one-shot navigation actions into the caller's navigation lambdas, and shows a close-confirmation
 * dialog while the state holds one. IxvaRixUi draws only from the IxvaRixViewState it receives and
 * reports clicks through its callbacks, so the view model decides what each click does.
 */
package ixvarix.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import lt.selnenex.spark.R
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import designsystem.component.SparkButton
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel
import features.p2p.components.CloseRegistrationDialog
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

/**
 * Stateful entry point; the three navigation lambdas are called only from the action handling
 * below.
 */
@Composable
fun IxvaRixScreen(
    viewModel: IxvaRixViewModel = hiltViewModel(),
    navigateToAddCarPhotos: (Int) -> Unit,
    navigateToMain: () -> Unit,
    navigateBack: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED. Reading it through the
    // delegate makes every new state recompose this function.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // System back goes to the same onBackClicked as the toolbar close icon. Because the handler is
    // always enabled, the default back behaviour never runs while this screen is composed.
    BackHandler(enabled = true, onBack = viewModel::onBackClicked)

    // The event is handled once, in an effect keyed on it rather than during composition, and is
    // cleared before navigating.
    val pendingEvent = viewState.action
    // After clearEvent the action becomes null, so the effect restarts with a null key and does
    // nothing. A later action restarts it and handles that action.
    LaunchedEffect(pendingEvent) {
        pendingEvent?.also { event ->
            viewModel.clearEvent()
            when (event) {
                is NavigateToPhotosEvent -> navigateToAddCarPhotos(event.carId)
                is NavigateToMainEvent -> navigateToMain()
                // NavigateBackEvent is matched by equality rather than by type, so it is a single
                // value carrying no data, unlike the photo event that carries carId.
                NavigateBackEvent -> navigateBack()
            }
        }
    }

    // The dialog stays composed for as long as the state holds it. Cancel calls dismissDialog and
    // confirm calls onNavigateToMain, so closing it is up to the view model.
    viewState.dialog?.also { dialog ->
        when (dialog) {
            is CloseConfirmDialog -> CloseRegistrationDialog(
                onCancelClicked = viewModel::dismissDialog,
                onConfirmClicked = viewModel::onNavigateToMain,
            )
        }
    }

    IxvaRixUi(
        viewState = viewState,
        onContinueClicked = viewModel::onAddPhotosClicked,
        onCloseClicked = viewModel::onBackClicked,
    )
}

/**
 * Stateless layout: a weighted LazyColumn holds all scrolling content, and the continue button
 * sits after it in the same Column so it never scrolls.
 */
@Composable
fun IxvaRixUi(
    viewState: IxvaRixViewState,
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.add_photos),
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(left = 0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) lets the list take the height left after the button and its two 20dp
                // spacers. The Scaffold paddings are applied inside the list, so the first item
                // starts below the toolbar.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = contentPaddings,
                ) {
                    item { Spacer(modifier = Modifier.height(16.dp)) }
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.add_photos),
                                style = TextStyles.headlineLarge,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = stringResource(R.string.photos_requirements),
                                style = TextStyles.labelSmall,
                            )
                            // Each tip is a string resource id resolved here, and each row is
                            // preceded by a 16dp spacer. An empty list draws no rows and goes
                            // straight to the 24dp gap before the note.
                            viewState.requiredPhotosText.forEach { tip ->
                                Spacer(modifier = Modifier.height(16.dp))
                                // The row aligns children to the top, but the dot overrides this
                                // with CenterVertically. On a multi-line tip the dot is centred on
                                // the whole text block, and the dot takes 16dp in total (8dp plus
                                // 4dp padding per side).
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Bullet dot in front of each tip
                                    Box(
                                        modifier = Modifier
                                            .padding(4.dp)
                                            .size(8.dp)
                                            .background(ColorPalette.colorNavy, CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Text(
                                        text = stringResource(tip),
                                        style = TextStyles.titleMedium,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(24.dp))
                            Text(
                                text = stringResource(R.string.photos_note),
                                style = TextStyles.labelSmall,
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                        }
                    }
                    // sliderPhotos is passed on as URLs; PhotosSlider adds its own 16dp side
                    // padding.
                    item { PhotosSlider(viewState.sliderPhotos) }
                    item { Spacer(modifier = Modifier.height(16.dp)) }
                }
                // These spacers lie outside the list, so the 20dp gaps around the button stay
                // fixed while the content scrolls.
                Spacer(modifier = Modifier.height(20.dp))
                SparkButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.continue_action),
                    onClick = onContinueClicked,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Each URL is loaded by Coil into a 200×150dp tile with 14dp rounded corners. Crop fills the tile
 * and cuts off overflow instead of letterboxing. The images have no content description, so
 * accessibility services skip them.
 */
@Composable
fun PhotosSlider(photos: List<String>) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // No key is given, so tiles are identified by position, and a duplicate URL simply shows
        // twice.
        items(photos) { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .width(200.dp)
                    .height(150.dp)
                    .clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
