package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// region Composables
/**
 * Wheel-based picker component with smooth scrolling and visual feedback.
 *
 * This picker provides a selection experience using a scrollable wheel interface.
 * Items fade at the edges and the centered item is highlighted with a background.
 *
 * @param items List of [DisplayItem] to display in the picker. Each item must provide a [DisplayItem.label].
 * @param modifier Modifier to be applied to the picker container
 * @param state State holder that receives the selected item. Use [rememberPickerState] to create.
 * @param label Optional text label displayed beside the centered item
 * @param startIndex The initial selected index when the picker first appears
 * @param animate When false, the list is scrolled back to [startIndex] whenever scrolling stops
 * @param visibleCount Number of items to show simultaneously (default: 3)
 * @param labelModifier Modifier to be applied to each item's text
 * @param textStyle Text style for the picker items and the [label]
 * @param color Color of the highlight behind the centered item
 * @param shape Shape of the highlight behind the centered item
 *
 * @see DisplayItem
 */
@Composable
public fun Picker(
    modifier: Modifier = Modifier,
    items: List<DisplayItem>,
    state: ProviderState = rememberPickerState(),
    label: String? = null,
    startIndex: Int = 0,
    animate: Boolean = true,
    visibleCount: Int = 3,
    labelModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = MaterialTheme.colorScheme.surfaceVariant,
    shape: Shape = RectangleShape,
) {
    // The centered row is firstVisibleItemIndex + range. For example, visibleCount 3 gives range
    // 1, the second visible row.
    val range = visibleCount / 2
    // Start near the middle of the Int.MAX_VALUE-long list so the wheel can scroll both ways. With
    // 5 items, range 1 and startIndex 2, this gives 1073741821, and item 1073741822 % 5 = 2 sits
    // centered. items must not be empty, since % items.size throws on zero.
    val listState = rememberLazyListState(selectedIndex(Int.MAX_VALUE / 2, items, range, startIndex))
    val flingBehavior = rememberSnapFlingBehavior(listState)

    // Height of a single item, measured from the item text
    val itemHeightPixels = remember { mutableIntStateOf(0) }
    // This stays 0 dp until the first row is measured, so the highlight and list start with no
    // height.
    val itemHeight = pixelsToDp(itemHeightPixels.intValue)

    // Width of the list, used to place the label to the right of the center
    val listWidthPixels = remember { mutableIntStateOf(0) }
    val labelOffset = pixelsToDp(listWidthPixels.intValue / 2)

    val fadingEdges = remember {
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.5f to Color.Black,
            1f to Color.Transparent,
        )
    }

    val isScrolling = listState.isScrollInProgress
    LaunchedEffect(isScrolling) {
        // Reads the live flag rather than the captured key, in case scrolling restarted before
        // this effect ran.
        if (!listState.isScrollInProgress) {
            // The selection is published only once scrolling stops, so fling and snap steps in
            // between never reach state.
            state.state = selectedItem(items, listState.firstVisibleItemIndex + range)
        }
    }
    LaunchedEffect(animate, isScrolling) {
        if (!animate && !listState.isScrollInProgress) {
            // With animate off, the wheel always returns to startIndex after any scroll, so the
            // selection published above ends up as the startIndex item.
            listState.animateScrollToItem(selectedIndex(Int.MAX_VALUE / 2, items, range, startIndex))
        }
    }

    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .height(itemHeight)
                .fillMaxWidth()
                .background(color, shape)
                .align(Alignment.Center),
        )
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = labelOffset + 20.dp)
                    .align(Alignment.CenterStart),
                style = textStyle,
            )
        }
        // Declared after the highlight so the item text draws on top of it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleCount)
                .fadingEdges(fadingEdges)
                .onSizeChanged {
                    listWidthPixels.intValue = it.width
                },
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            items(Int.MAX_VALUE) { index ->
                val displayItem = selectedItem(items, index)
                val textModifier = Modifier
                    .onSizeChanged {
                        // Every row reports its height, and the last measured one wins. Rows are
                        // assumed equal in height because they are single-line text in one style.
                        itemHeightPixels.intValue = it.height
                    }
                    .then(labelModifier)
                Text(
                    text = displayItem.label,
                    style = textStyle,
                    modifier = textModifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun pixelsToDp(pixels: Int): Dp = with(LocalDensity.current) { pixels.toDp() }

@Composable
public fun rememberPickerState(): ProviderState = remember { ProviderState() }
// endregion

// region Helpers
/**
 * Calculates the index in the infinite list at which the item at [startIndex] is centered.
 *
 * @param modded The index in the infinite list to start from
 * @param items The original list of items
 * @param range The range offset for centering
 * @param startIndex The starting position in the list
 * @return The calculated index in the infinite list
 */
private fun selectedIndex(modded: Int, items: List<DisplayItem>, range: Int, startIndex: Int): Int =
    modded - modded % items.size - range + startIndex

/**
 * Returns the item at a given index, wrapping around for infinite scrolling.
 *
 * @param items The list of items to select from
 * @param index The index (can be larger than list size for infinite scroll)
 * @return The [DisplayItem] at the wrapped index
 */
private fun selectedItem(items: List<DisplayItem>, index: Int): DisplayItem = items[index % items.size]

private fun Modifier.fadingEdges(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // DstIn keeps list pixels only where the gradient is opaque: fully hidden at the top and
        // bottom edges, fully shown at the middle.
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }
// endregion
