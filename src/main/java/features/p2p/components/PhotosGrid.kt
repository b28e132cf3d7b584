/*
 * Shows a two-column grid of car photo slots, each with an uppercased label underneath. A slot
 * with no uri is a dashed upload tile that reports taps through onItemClicked. A slot with a uri
 * shows the image, a spinner while isLoading is set, and a remove cross when uploadId is set.
 * PhotosGrid builds one dashed stroke and passes it, along with both callbacks, to buildGrid.
 * buildGrid emits one grid item per CarPhotoItem.
 */
package features.p2p.components

import app.R
import coil.compose.AsyncImage
import app.pribenex.CarPhotoItem
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CircularLoader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PhotosGrid(
    modifier: Modifier = Modifier,
    items: List<CarPhotoItem>,
    onItemClicked: (CarPhotoItem) -> Unit,
    onRemoveClicked: (CarPhotoItem) -> Unit,
) {
    // The dash pattern is 10px drawn and 10px blank, starting at phase 0, on a 6px line. This
    // stroke is rebuilt on each composition and shared by every empty tile.
    val dashStroke = Stroke(
        width = 6f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(10f, 10f),
            phase = 0f
        )
    )
    // Only the vertical gap of 8dp between rows comes from the arrangement. The horizontal gaps
    // come from the spacers inside each item.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buildGrid(
            items = items,
            onItemClicked = onItemClicked,
            dashStroke = dashStroke,
            onRemoveClicked = onRemoveClicked
        )
    }
}

private fun LazyGridScope.buildGrid(
    items: List<CarPhotoItem>,
    onItemClicked: (CarPhotoItem) -> Unit,
    dashStroke: Stroke,
    onRemoveClicked: (CarPhotoItem) -> Unit,
) {

    // Keys in a lazy grid must be unique, so two items with the same typeOrdinal would make
    // Compose throw. Keying by typeOrdinal instead of by position lets an item keep its state when
    // the list is reordered.
    itemsIndexed(
        items = items,
        key = { _: Int, item: CarPhotoItem ->
            item.typeOrdinal
        },
    ) { index: Int, photoItem: CarPhotoItem ->
        Column {
            // Only this empty tile is clickable as a whole. A tile that has a photo reacts only
            // through its remove cross.
            if (photoItem.uri == null) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Wider margin on the grid's outer edge
                    if (index % 2 == 0) {
                        // Even indexes sit in the left column and odd indexes in the right. Index
                        // 0 gets 16dp on its left and 8dp on its right, while index 1 gets 8dp on
                        // its left and 16dp on its right. This gives 16dp on both outer edges and
                        // 8dp plus 8dp, or 16dp, between the columns.
                        Spacer(modifier = Modifier.width(16.dp))
                    } else {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // The clip comes before background and clickable so the fill and the touch
                    // ripple both follow the 13dp rounded corners.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .height(123.dp)
                            .clip(RoundedCornerShape(13.dp))
                            .background(
                                color = ColorPalette.colorMidnight,
                                shape = RoundedCornerShape(13.dp)
                            )
                            .clickable {
                                onItemClicked(photoItem)
                            }
                            .drawBehind {
                                // The corner radius is converted from the same 13dp as the shape,
                                // so the dashed outline lines up with the rounded fill.
                                drawRoundRect(
                                    color = ColorPalette.colorSilver,
                                    cornerRadius = CornerRadius(13.dp.toPx()),
                                    style = dashStroke
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_upload),
                            contentDescription = null
                        )

                    }
                    // These spacers mirror the leading ones above, so each tile takes whatever
                    // width is left after 24dp of spacers.
                    if (index % 2 == 0) {
                        Spacer(modifier = Modifier.width(8.dp))
                    } else {
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }

            } else {
                // This Box stacks the photo column and the optional remove cross, so the cross can
                // overlap the tile's top-right corner.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    ) {
                        // This 8dp top gap leaves room above the tile. The cross, pinned to the
                        // Box's top edge, therefore reaches 8dp above the tile and overlaps it by
                        // 16dp.
                        Spacer(modifier = Modifier.height(8.dp))

                        Row(modifier = Modifier.fillMaxWidth()) {
                            if (index % 2 == 0) {
                                Spacer(modifier = Modifier.width(16.dp))
                            } else {
                                Spacer(modifier = Modifier.width(8.dp))
                            }
                            // This Box paints its background in a rounded shape but does not clip,
                            // so the image applies its own rounded clip.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .height(123.dp)
                                    .background(
                                        color = ColorPalette.colorMidnight,
                                        shape = RoundedCornerShape(13.dp)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Coil loads the image from the uri. Crop fills the whole
                                // 123dp-tall tile and cuts off any overflow instead of letting the
                                // image look stretched or squashed.
                                AsyncImage(
                                    model = photoItem.uri,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(13.dp))
                                        .align(Alignment.BottomCenter)
                                )
                                // The spinner is drawn after the image, so it appears centred on
                                // top of the photo while the upload is still in progress.
                                if (photoItem.isLoading) {
                                    CircularLoader(
                                        modifier = Modifier
                                            .size(24.dp)
                                            .align(Alignment.Center),
                                        strokeWidth = 2.dp
                                    )
                                }

                            }
                            if (index % 2 == 0) {
                                Spacer(modifier = Modifier.width(8.dp))
                            } else {
                                Spacer(modifier = Modifier.width(16.dp))
                            }
                        }
                    }
                    // The end padding always puts the cross's right edge 8dp past the tile's right
                    // edge. In the left column, the tile ends 8dp from the item edge and the
                    // padding is 0. In the right column, the tile ends 16dp from the item edge and
                    // the padding is 8dp.
                    if (photoItem.uploadId != null) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_cross),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = if (index % 2 == 0) 0.dp else 8.dp)
                                .size(24.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    onRemoveClicked(photoItem)
                                }
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
            // Kotlin's uppercase() does not depend on the device locale, so the label text comes
            // out the same on every device.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = photoItem.label.uppercase(),
                style = TextStyles.overline
                    .copy(color = ColorPalette.colorRed),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
