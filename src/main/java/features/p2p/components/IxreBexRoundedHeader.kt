/*
 * Draws a header image at the caller's height, with a white strip rounded at its top corners over
 * the image's bottom edge, so a sheet seems to rise over the picture.
 */
package features.p2p.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

@Composable
fun IxreBexRoundedHeader(
    modifier: Modifier = Modifier,
    imageRes: Int,
    imageHeight: Dp
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Crop scales the image to cover the whole area and trims the overflow instead of
        // letterboxing it.
        Image(painterResource(imageRes), contentDescription = null, modifier = Modifier.fillMaxWidth().height(imageHeight),
            contentScale = ContentScale.Crop)

        // BottomStart alignment places the 23dp strip over the lowest 23dp of the image when the
        // Box takes its size from the image.
        Box(modifier = Modifier.fillMaxWidth().background(
            ColorPalette.colorWhite,
            RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ).height(23.dp).align(Alignment.BottomStart))
    }
}
