/*
 * Shows one damage photo, loaded by Coil from its URL, at full width with rounded corners,
 * followed by a 16 dp gap. A spinner covers the photo while it loads. The loading state is a
 * remembered flag that the image's callbacks update. Tapping the photo passes the damage and this
 * photo's index back to the caller.
 */
package brivirio.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import designsystem.component.VerticalSpacer
import designsystem.component.CircularLoader
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * The index is not derived here, so the caller must supply the one that matches photoUrl for the
 * click to report the right photo.
 */
internal class DamagePhotoItem(
    private val onClick: (CarDamage, Int) -> Unit,
    private val damage: CarDamage,
    private val index: Int,
    private val photoUrl: String
) {
    @Composable
    internal fun LazyItemScope.Content() {
        // Starts false and is set true by onLoading, false by onSuccess or onError, so the
        // spinner hides once loading ends.
        val isLoading = remember { mutableStateOf(false) }

        // TopStart places the image at the box origin; the spinner overrides this with its own
        // Center alignment.
        Box(contentAlignment = Alignment.TopStart) {
            // Crossfade blends from the placeholder into the loaded image, and Crop fills the
            // width by cutting off overflow rather than letterboxing.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(photoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .clickable { onClick(damage, index) },
                onLoading = {
                    isLoading.value = true
                },
                onSuccess = {
                    isLoading.value = false
                },
                onError = {
                    isLoading.value = false
                }
            )

            // Spinner over the photo while it is loading
            AnimatedVisibility(
                visible = isLoading.value,
                modifier = Modifier.align(Alignment.Center)
            ) {
                CircularLoader(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }

        // The spacer sits outside the Box, so the gap falls below the photo instead of being
        // overlaid on it.
        VerticalSpacer(16.dp)
    }
}
