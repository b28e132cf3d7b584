/*
 * Renders a filter screen with three parts: a distance slider, a wrapping set of toggleable
 * benefit chips and a checkable list of models, with clear and apply buttons below. DalsaNexScreen
 * collects the view model's state and passes it to the stateless DalsaNexUi, turning each callback
 * into a view model call. The UI never changes selection on its own, so a chip, checkbox or slider
 * only moves when a new state arrives. Chips report their position in the list, and models report
 * both their id and their position. A pending MyMembershipDialog action in the state is handled in
 * an effect that clears it and then navigates back.
 */
package app.dalsanex

import lt.selnenex.spark.R
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import designsystem.component.BoxShadowLine
import designsystem.component.Icon
import designsystem.component.SparkButton
import designsystem.component.SparkButtonGray
import designsystem.component.SparkSlider
import designsystem.component.TopToolbar
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

/**
 * Draws one benefit as a rounded chip that holds no state of its own. A tap only calls onClick,
 * and the chip's look changes once the caller passes an item with a new selected value.
 */
@Composable
fun BenefitItemUi(
    benefitItem: CarBenefitItem,
    onClick: () -> Unit
) {

    // Both colours switch on the same flag: a selected chip is navy with white icon and text, and
    // an unselected one is haze with the darker text colour.
    val backgroundColor = if (benefitItem.selected) ColorPalette.colorNavy else ColorPalette.colorHaze
    val contentColor = if (benefitItem.selected) ColorPalette.colorWhite else ColorPalette.colorBlack2

    // Remembered so the same source survives recomposition. Together with indication = null, it
    // removes the press ripple from the chip.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The top padding sits outside the background, so the 16dp gap
    // stays untinted. The clickable comes after the inner padding, so only the content area inside
    // the pill edges takes taps.
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(backgroundColor, shape = RoundedCornerShape(20.dp))
            .padding(horizontal = 10.dp, vertical = 3.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, and the tint repaints it in contentColor so it follows the
        // selection state along with the text.
        Image(
            painter = painterResource(
                benefitItem.iconRes
            ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(contentColor)
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = benefitItem.title,
            color = contentColor,
            lineHeight = 16.sp,
            style = TextStyles.labelSmall
        )
    }
}

/**
 * Lays out every benefit chip in a FlowRow that wraps onto new lines when the width runs out, and
 * forwards each chip's index in benefits to onBenefitSelected. An empty list emits nothing, not
 * even the bottom spacer.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BenefitsFilter(
    benefits: List<CarBenefitItem>,
    onBenefitSelected: (position: Int) -> Unit
) {
    if (benefits.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only horizontal spacing is set here. Wrapped rows are separated by the 16dp top
            // padding that each chip adds to itself.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                benefits.forEachIndexed { index, benefit ->
                    BenefitItemUi(
                        benefitItem = benefit,
                        onClick = {
                            onBenefitSelected(index)
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Collects uiState only while the lifecycle is at least started, and forwards every user action
 * unchanged to a view model method.
 */
@Composable
fun DalsaNexScreen(
    viewModel: DalsaNexViewModel = viewModel(),
    navigateBack: () -> Unit
) {

    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is handled in a LaunchedEffect keyed on it, not during composition, so each
    // effect navigates back once.
    val pendingAction = viewState.action
    LaunchedEffect(pendingAction) {
        // A null action means nothing is pending. After clearAction the key becomes null, so the
        // effect restarts and lands in the empty branch.
        when(pendingAction) {
            DalsaNexEffect.MyMembershipDialog -> {
                // Consuming first clears the effect in state, so the next emitted state carries null.
                viewModel.clearAction()

                navigateBack.invoke()
            }
            null -> {  }
        }
    }

    DalsaNexUi(
        viewState = viewState,
        onRangeChanged = { value ->
            viewModel.setSelectedDistance(value)
        },
        onCloseClicked = {
            viewModel.requestClose()
        },
        onModelSelected = { modelId, selectedPosition ->
            viewModel.toggleModel(modelId, selectedPosition)
        },
        onClearClicked = {
            viewModel.clearFilters()
        },
        onFilterClicked = {
            viewModel.applyFilters()
        },
        onBenefitSelected = { position ->
            viewModel.toggleBenefit(position)
        }
    )
}

/**
 * Stateless layout: a scrolling list with three sticky section headers sits above a fixed row of
 * clear and apply buttons. All data comes from viewState, and every interaction leaves through the
 * callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DalsaNexUi(
    viewState: DalsaNexViewState,
    onRangeChanged: (value: Float) -> Unit,
    onCloseClicked: () -> Unit,
    onModelSelected: (modelId: Long, selectedPosition: Int) -> Unit,
    onClearClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onBenefitSelected: (position: Int) -> Unit
) {
    // Remembered so the scroll position survives recompositions caused by state updates, such as
    // toggling a model.
    val listState = rememberLazyListState()

    // With zero content insets, contentPaddings mainly carries the top bar's height. The list
    // applies it as contentPadding, so the first header starts below the toolbar.
    Scaffold(
        topBar = {
            TopToolbar(
                title = stringResource(R.string.filters),
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->

        Surface(modifier = Modifier.fillMaxSize(), color = ColorPalette.colorWhite) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 20.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The weight gives the list all the height left after the button row, so the
                // buttons stay at the bottom while the list scrolls.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state = listState,
                        contentPadding = contentPaddings,
                        reverseLayout = false,
                    ) {
                        // Each sticky header stays pinned at the top while its section scrolls,
                        // until the next header pushes it away.
                        stickyHeader {
                            DistanceFilterHeader()
                        }

                        item {
                            // Range and value both come from state. A drag only reports the new
                            // value, and the thumb's shown position follows whatever
                            // selectedDistance the next state carries.
                            SparkSlider(
                                modifier = Modifier
                                    .padding(horizontal = 15.dp)
                                    .padding(top = 10.dp),
                                range = viewState.availableDistanceRange,
                                value = viewState.selectedDistance,
                                onRangeChanged = {
                                    onRangeChanged.invoke(it)
                                }
                            )
                        }

                        stickyHeader {
                            BenefitsFilterHeader()
                        }

                        item {
                            // Benefits share one list item, so all chips scroll together under
                            // their header.
                            BenefitsFilter(
                                viewState.benefits,
                                onBenefitSelected
                            )
                        }

                        stickyHeader {
                            ModelsFilterHeader()
                        }

                        // Keys use model.id so Compose keeps track of each row when the list
                        // changes. LazyColumn requires unique keys, so duplicate ids would throw.
                        viewState.modelItems.forEachIndexed { index, model ->
                            item(
                                key = model.id
                            ){
                                ModelItem(
                                    item = model,
                                    onClick = {
                                        onModelSelected(model.id, index)
                                    },
                                    showDivider = index < viewState.modelItems.lastIndex
                                )
                            }
                        }
                    }

                    // Drawn after the list in the same Box, so it overlays the list's bottom edge
                    // just above the buttons.
                    BoxShadowLine(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                    )
                }

                // Both buttons have weight(1f), so they split the width left after the 15dp spacer
                // equally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .padding(top = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    SparkButtonGray(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        text = stringResource(R.string.clear_all),
                        onClick = onClearClicked
                    )

                    Spacer(modifier = Modifier.size(15.dp))

                    SparkButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        text = stringResource(R.string.filters),
                        onClick = onFilterClicked
                    )
                }
            }
        }
    }
}

/**
 * One model row showing a thumbnail, the name and rate, and a checkbox that mirrors
 * item.isSelected. The whole row is a single tap target.
 */
@Composable
fun ModelItem(
    item: CarListItem,
    onClick: () -> Unit,
    showDivider: Boolean = true
) {

    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(15.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Coil loads item.img asynchronously, and Crop fills the 70dp square by cutting off
            // any overflow.
            AsyncImage(
                modifier = Modifier.size(70.dp),
                model = item.img,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // The weight lets the text take the width between the image and the checkbox, which
            // keeps the checkbox at the row's end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.model,
                    style = TextStyles.titleMedium
                )
                Text(
                    text = item.rate,
                    style = TextStyles.subtitleMedium
                )
            }

            // With onCheckedChange = null, the checkbox only displays state and is not clickable
            // itself. Taps on it reach the row's clickable, so toggling always goes through
            // onClick.
            Checkbox(
                checked = item.isSelected,
                onCheckedChange = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorPalette.colorNavy,
                    uncheckedColor = ColorPalette.colorMist,
                    checkmarkColor = ColorPalette.colorWhite
                )
            )

        }

        Spacer(modifier = Modifier.height(15.dp))

        // The caller turns this off for the last row, so the list ends without a trailing line.
        if (showDivider) {
            HorizontalDivider(
                thickness = 1.dp,
                color = ColorPalette.colorMint
            )
        }
    }
}
