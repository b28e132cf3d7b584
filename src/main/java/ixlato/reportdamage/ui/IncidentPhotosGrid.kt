/*
 * Shows incident photos as a three-column lazy grid of fixed-height rounded tiles, optionally
 * ending with a dashed "add" tile. Each tile loads its image from the item's uri and overlays a
 * spinner while the item is loading. Once an item has an uploadId, it also gets a bin icon. The
 * grid keeps no state of its own beyond a remembered interaction source per bin icon. Clicks leave
 * only through onRemoveClicked(item) for a bin and onAddPhotoClicked for the add tile, so the
 * caller owns the list and must recompose with the changes.
 */
package ixlato.reportdamage.ui

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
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
import coil.compose.AsyncImage
import designsystem.component.CircularLoader
import ui.theme.ColorPalette

/**
 * Items are keyed by id, so ids must be unique within the list, because lazy grids reject
 * duplicate keys at runtime. contentPadding has no default and is applied around the whole grid.
 */
@Composable
fun IncidentPhotosGrid(
    modifier: Modifier = Modifier,
    items: List<IncidentPhotoItem>,
    onAddPhotoClicked: () -> Unit,
    onRemoveClicked: (IncidentPhotoItem) -> Unit,
    contentPadding: PaddingValues,
    showAddPhoto: Boolean = true,
) {
    // dashRect is used as the dashed border's stroke width in pixels, not dp, so its on-screen
    // thickness changes with screen density.
    val dashRect = 6f
    // dashPath serves as both the dash length and the gap length, giving 10px drawn followed by
    // 10px blank, starting at phase 0.
    val dashPath = 10f
    val incidentPhotoCornerRadius = 13.dp
    val addCornerRadius = 13.dp
    val incidentPhotosGridHeight = 75.dp
    val padding = 8.dp
    val removePhotoSize = 24.dp
    val paddingIncidentPhoto = 16.dp
    val widthBoxIndicator = 24.dp
    val dashStroke = Stroke(
        width = dashRect,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(dashPath, dashPath),
            phase = 0f,
        )
    )
    // Fixed(3) divides the width that remains after content padding and two 16.dp gaps into three
    // equal columns; for example, 360.dp with no padding gives (360 - 32) / 3 ≈ 109.3.dp per
    // column.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(3),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalArrangement = Arrangement.spacedBy(paddingIncidentPhoto),
    ) {
        // Keying by id keeps each tile's remembered state attached to the same photo when items
        // are removed or reordered. The index is ignored.
        itemsIndexed(items = items, key = { _, item -> item.id }) { _, item ->
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                // This Box stacks the tile and the bin icon, so the TopEnd icon can overlap the
                // tile's upper-right corner.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The 8.dp spacer pushes the tile down so that the 24.dp bin icon,
                        // anchored at the Box top, sticks out above the tile.
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // weight(1f) gives the tile the row width minus the trailing 8.dp
                            // spacer. The midnight background shows through until the image loads,
                            // or if it never does.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .height(incidentPhotosGridHeight)
                                    .background(
                                        color = ColorPalette.colorMidnight,
                                        shape = RoundedCornerShape(incidentPhotoCornerRadius)
                                    ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // Crop fills the tile, and clip keeps the image within the same
                                // 13.dp corners as the background.
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(incidentPhotoCornerRadius))
                                        .align(Alignment.BottomCenter),
                                    model = item.uri,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop
                                )
                                // The spinner is drawn on top of the image, centred in the tile,
                                // for as long as item.isLoading is true.
                                if (item.isLoading) {
                                    CircularLoader(
                                        modifier = Modifier
                                            .size(widthBoxIndicator)
                                            .align(Alignment.Center),
                                        strokeWidth = 2.dp
                                    )
                                }
                            }
                            // This trailing spacer leaves an 8.dp strip to the right of the tile,
                            // so the TopEnd bin icon sits partly outside the tile edge.
                            Spacer(Modifier.width(padding))
                        }
                    }

                    // Items without an uploadId get no bin icon, so they cannot be removed from
                    // this grid.
                    if (item.uploadId != null) {
                        // With indication set to null, tapping the bin shows no ripple. The source
                        // is remembered under the item's key.
                        var interactionSource = remember { MutableInteractionSource() }
                        Image(
                            modifier = Modifier
                                .size(width = removePhotoSize, height = removePhotoSize)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { onRemoveClicked(item) },
                                )
                                .align(Alignment.TopEnd),
                            painter = painterResource(R.drawable.bin),
                            contentDescription = null
                        )
                    }
                }
            }
        }
        // The add tile is appended as the last cell after all photos and repeats the photo tiles'
        // spacer structure so its size and position match.
        if (showAddPhoto) {
            item {
                Column(
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // clip comes before background, clickable and drawBehind, so the ripple
                        // and the dashed border are both confined to the rounded shape.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .height(incidentPhotosGridHeight)
                                .clip(RoundedCornerShape(addCornerRadius))
                                .background(
                                    color = ColorPalette.colorMidnight,
                                    shape = RoundedCornerShape(addCornerRadius)
                                )
                                .clickable(onClick = onAddPhotoClicked)
                                .drawBehind {
                                    // The stroke is centred on the tile's edge, so the clip
                                    // removes its outer half. The radius 13.dp is converted to
                                    // pixels here to match addCornerRadius.
                                    drawRoundRect(
                                        color = ColorPalette.colorSilver,
                                        cornerRadius = CornerRadius(13.dp.toPx()),
                                        style = dashStroke
                                    )
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The plus icon is centred in the tile and has no content description.
                            Image(
                                painter = painterResource(R.drawable.plus),
                                contentDescription = null
                            )
                        }
                        // This spacer matches the one beside the photo tiles, so the add tile has
                        // the same width as a photo tile.
                        Spacer(Modifier.width(padding))
                    }
                }
            }
        }
    }
}
