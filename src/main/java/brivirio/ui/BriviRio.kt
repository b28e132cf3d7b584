/*
 * Renders the reported-damages screen from a view model's state flow. BriviRioScreen collects the
 * state, hands one-off actions to its caller, and passes view model methods down as callbacks to a
 * UI tree that keeps no screen state of its own. That tree shows either an empty state with a
 * report button or a two-page pager: a photo list and a car map with tappable markers. A tab tap
 * goes to the view model and comes back as currentTab. That value then drives both the sliding
 * pill indicator and the pager scroll, so the pager moves only in response to state.
 */
package brivirio.ui

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.DamagesTab
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.VerticalSpacer
import designsystem.component.SparkButton
import designsystem.component.SparkButtonWhite
import designsystem.component.TopToolbar
import designsystem.modifier.modifyIf
import ixlato.map.DamagesMapData
import designsystem.component.CenteredToolbarColors
import designsystem.component.Icon

// ================ SCREEN ENTRY POINT =================

@Composable
fun BriviRioScreen(
    viewModel: BriviRioViewModel = viewModel(),
    onAction: (BriviRioAction) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so updates emitted then are seen
    // only once the screen is visible again.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // The pending action is handled once, in an effect keyed on it rather than during composition,
    // and is cleared in the view model before it is forwarded.
    val pendingAction = viewState.action
    // Once the view model clears the action, the key turns null and the effect restarts and does
    // nothing. A later action then changes the key again and runs the block, even if it equals an
    // earlier action.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            onAction(action)
        }
    }

    // Each callback is a view model method reference, so every user event goes straight to the
    // view model and returns only as new state.
    BriviRioScreenUi(
        state = viewState,
        onReportNewDamagesClicked = viewModel::onReportDamageClicked,
        onDamageClicked = viewModel::onDamagePartSelected,
        onCloseClicked = viewModel::close,
        onTabSelected = viewModel::onTabSelected,
        onImageClicked = viewModel::onImageClicked,
    )
}

// ================ SCREEN UI COMPONENTS =================

@Composable
private fun BriviRioScreenUi(
    state: BriviRioViewState,
    onReportNewDamagesClicked: () -> Unit,
    onDamageClicked: (CarPart) -> Unit,
    onCloseClicked: () -> Unit,
    onTabSelected: (DamagesTab) -> Unit,
    onImageClicked: (CarDamage, Int) -> Unit,
) {
    // WindowInsets(left = 0.dp) leaves all four sides at zero, so contentPadding reserves space
    // for the top bar only and not for system bars.
    Scaffold(
        topBar = {
            TopToolbar(
                title = stringResource(R.string.damages_title, state.plateNumber),
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(left = 0.dp),
    ) { contentPadding ->
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            // An empty briviRio list shows the empty state even if damagesMapData holds
            // markers, so the map tab is reachable only when at least one reported damage exists.
            if (state.briviRio.isEmpty()) {
                NoDamagesContent(
                    modifier = Modifier.padding(contentPadding),
                    onReportClicked = onReportNewDamagesClicked,
                )
            } else {
                DamagesContent(
                    modifier = Modifier.padding(contentPadding),
                    state = state,
                    onDamageClicked = onDamageClicked,
                    onTabSelected = onTabSelected,
                    onReportNewDamagesClicked = onReportNewDamagesClicked,
                    onImageClicked = onImageClicked,
                )
            }
        }
    }
}

/**
 * Owns the pager state. Tabs and pages stay in step only because page 0 is photos and page 1 is
 * the map, matching the order of the tab boxes and the ordinals used for both.
 */
@Composable
private fun DamagesContent(
    modifier: Modifier = Modifier,
    state: BriviRioViewState,
    onDamageClicked: (CarPart) -> Unit,
    onTabSelected: (DamagesTab) -> Unit,
    onReportNewDamagesClicked: () -> Unit,
    onImageClicked: (CarDamage, Int) -> Unit,
) {
    // initialPage is read only on first composition; for example, opening with Overview as ordinal
    // 1 starts directly on the map page with no animation. Later tab changes reach the pager only
    // through the effect below.
    val pagerState = rememberPagerState(initialPage = state.currentTab.ordinal, pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()

    // Keyed on currentTab, so a new tab cancels any running effect and animates from wherever the
    // pager currently is to the new page.
    LaunchedEffect(state.currentTab) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(state.currentTab.ordinal)
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16.dp)
        // A tap here only reports the tab; the highlight moves after the view model returns it as
        // currentTab.
        DamagesTab(
            modifier = Modifier,
            tab = state.currentTab,
            onTabSelected = onTabSelected,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Pages are switched only through the tabs
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            userScrollEnabled = false,
        ) { page ->
            when (page) {
                // With pageCount fixed at 2, page is always 0 or 1.
                0 -> {
                    // briviRio is non-empty here, because the empty case never reaches this
                    // composable.
                    DamagesPhotos(
                        modifier = Modifier,
                        photos = state.briviRio,
                        onImageClicked = onImageClicked,
                        onReportNewDamagesClicked = onReportNewDamagesClicked,
                    )
                }

                1 -> {
                    // The map page reads only damagesMapData and is independent of the briviRio
                    // list.
                    DamagesOverview(
                        modifier = Modifier,
                        state = state.damagesMapData,
                        onDamageClicked = onDamageClicked,
                        onReportNewDamagesClicked = onReportNewDamagesClicked,
                    )
                }
            }
        }
    }
}

@Composable
private fun DamagesOverview(
    modifier: Modifier = Modifier,
    state: DamagesMapData,
    onDamageClicked: (CarPart) -> Unit,
    onReportNewDamagesClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = buildAnnotatedString {
                val highlighted = stringResource(R.string.overview_title)
                // The title is passed into overview_text as a format argument, so the styled run
                // is found by searching for it in the formatted result.
                val text = stringResource(R.string.overview_text, highlighted)
                append(text)
                // indexOf takes the first occurrence; if the title is absent it returns -1, which
                // is raised to 0, so the first highlighted.length characters get styled instead.
                // Example: "See the Car map below" with "Car map" styles indices 8 to 15.
                addStyle(
                    style = SpanStyle(
                        color = ColorPalette.colorBlack2,
                        fontWeight = FontWeight.Normal
                    ),
                    start = text.indexOf(highlighted).coerceAtLeast(0),
                    end = text.indexOf(highlighted).coerceAtLeast(0) + highlighted.length,
                )
                toAnnotatedString()
            },
            style = TextStyles.bodyLarge
        )

        VerticalSpacer(16.dp)
        // A marker tap passes its CarPart to onDamageClicked, which is wired to the view model's
        // onDamagePartSelected.
        DamagesMap(damagesMapData = state, onDamageClicked = onDamageClicked)
        VerticalSpacer(16.dp)

        // Uses the white variant, while the photos page uses SparkButton for the same report
        // action.
        SparkButtonWhite(
            text = stringResource(R.string.report_new_damages),
            onClick = onReportNewDamagesClicked,
        )
        VerticalSpacer(24.dp)
    }
}

@Composable
private fun DamagesPhotos(
    modifier: Modifier = Modifier,
    photos: List<CarDamage>,
    onImageClicked: (CarDamage, Int) -> Unit,
    onReportNewDamagesClicked: () -> Unit,
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // Each damage adds one comment item, one item per photo URL and one spacer. Example:
        // damages with 3 and 0 photos give 5 and 2 items, plus the closing button, for 8 lazy
        // items.
        photos.forEach { carDamage ->
            item {
                Text(text = carDamage.comment)
            }
            carDamage.photoUrls.forEachIndexed { index, url ->
                item {
                    // index is the photo's position within this damage's photoUrls, starting at 0,
                    // not its position in the lazy list. with runs Content using the
                    // DamagePhotoItem as receiver.
                    with(DamagePhotoItem(onImageClicked, carDamage, index, url)) { Content() }
                }
            }
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        // As the last lazy item, the report button appears only after scrolling past every damage
        // and photo.
        item {
            SparkButton(
                text = stringResource(id = R.string.report_new_damages),
                onClick = onReportNewDamagesClicked
            )
        }
    }
}

/**
 * Two fixed tab boxes, Photos then Overview. This order must match DamagesTab ordinals, because
 * selectedTabIndex and the indicator both index by ordinal.
 */
@Composable
private fun DamagesTab(
    modifier: Modifier = Modifier,
    tab: DamagesTab,
    onTabSelected: (DamagesTab) -> Unit,
) {
    val tabSize = 42.dp
    // The modifier clips the row to a pill and paints it black2; the transparent container lets
    // that background show under the white indicator. The clickable boxes pass indication = null,
    // so taps draw no ripple.
    TabRow(
        selectedTabIndex = tab.ordinal,
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .fillMaxWidth()
            .background(color = ColorPalette.colorBlack2),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        indicator = { tabPositions ->
            DamagesTabIndicator(
                list = tabPositions,
                tab = tab
            )
        },
        divider = {},
    ) {
        // zIndex keeps the labels above the sliding indicator
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = tabSize)
                .zIndex(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onTabSelected(DamagesTab.Photos) },
            contentAlignment = Alignment.Center
        ) {
            // The selected label is dark so it reads on the white indicator; the unselected label
            // is white on the dark row.
            Text(
                text = stringResource(R.string.tab_photos),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (tab == DamagesTab.Photos) {
                        ColorPalette.colorBlack2
                    } else {
                        ColorPalette.colorWhite
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }
        // Same layout as the Photos box, but it reports Overview and colours its label from that
        // tab.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = tabSize)
                .zIndex(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onTabSelected(DamagesTab.Overview) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.tab_overview),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (tab == DamagesTab.Overview) {
                        ColorPalette.colorBlack2
                    } else {
                        ColorPalette.colorWhite
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }
    }
}

@Composable
private fun DamagesTabIndicator(
    list: List<TabPosition>,
    tab: DamagesTab,
) {
    // The transition targets the selected tab, so on a change both edges spring from the previous
    // tab's edges to the new one's.
    val transition = updateTransition(tab, "Tab indicator")
    // list holds the TabRow's positions, so tab.ordinal must be below its size, which is 2 here.
    val left by transition.animateDp(
        transitionSpec = { spring() },
        label = "Indicator left"
    ) { tab -> list[tab.ordinal].left }

    val right by transition.animateDp(
        transitionSpec = { spring() },
        label = "Indicator right"
    ) { tab -> list[tab.ordinal].right }

    // offset and width place the box over the target tab, and the 4dp padding then insets the
    // white pill. Example: in a 320dp row the tabs span 0–160 and 160–320. Switching to Overview
    // springs left from 0 to 160 and right from 160 to 320, ending with a 152dp-wide pill.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = left)
            .width(right - left)
            .padding(4.dp)
            .fillMaxSize()
            .background(color = Color.White, shape = RoundedCornerShape(100.dp))
    )
}

@Composable
private fun NoDamagesContent(
    modifier: Modifier = Modifier,
    onReportClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // weight(1f) takes all the height left after the spacers and button. This pins the button
        // to the bottom and centres the image and title in the rest.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_no_damages),
                    contentDescription = null,
                )

                VerticalSpacer(24.dp)

                Text(
                    text = stringResource(R.string.no_damages_title),
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    style = TextStyles.headlineLarge
                )
            }
        }

        VerticalSpacer(16.dp)

        SparkButtonWhite(
            text = stringResource(R.string.report_new_damages),
            onClick = onReportClicked,
        )
        VerticalSpacer(24.dp)
    }
}

// ================ DAMAGES MAP COMPONENTS =================

@Composable
private fun DamagesMap(
    damagesMapData: DamagesMapData,
    onDamageClicked: (CarPart) -> Unit,
) {
    // One interaction source is shared by every marker. With indication null, no ripple is drawn
    // on any of them.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Marker offsets are measured from this 320dp box's top-left corner, which is also the map
        // image's top-left because content aligns TopStart.
        Box(
            modifier = Modifier
                .width(320.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The map is drawn first, so markers declared after it paint on top of it.
            Image(
                painter = painterResource(damagesMapData.mapDrawableRes),
                contentDescription = null,
            )

            // Each marker is 24dp and is shifted by its x and y taken as dp. size comes before
            // offset, so the shift does not change the marker's size. Example: x = 100, y = 40
            // puts its top-left at (100dp, 40dp).
            damagesMapData.damages.forEach { damage ->
                Image(
                    painter = painterResource(R.drawable.ic_damage_marker),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .offset(x = damage.x.dp, y = damage.y.dp)
                        .modifyIf(damagesMapData.damages.isNotEmpty()) {
                            // A tap reports the damage's part rather than the damage, so two
                            // markers on the same part send the same argument.
                            clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onDamageClicked(damage.part)
                                }
                            )
                        },
                )
            }
        }
    }
}
