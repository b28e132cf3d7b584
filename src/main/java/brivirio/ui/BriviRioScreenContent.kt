/*
 * Lays out the damage screen body as a full-width sage-colored box, inset by the given padding
 * plus 16dp on each side, holding content that crossfades whenever the loading flag flips. Every
 * callback and the view state are passed unchanged to BriviRioContent, whose Content call receives
 * the crossfade's own value instead of reading viewState.isLoading.
 */
package brivirio.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.DamagesTab
import ui.theme.ColorPalette

@Composable
private fun BriviRioScreenContent(
    padding: PaddingValues,
    viewState: BriviRioViewState,
    onPartSelected: (CarPart) -> Unit,
    onTabSelected: (DamagesTab) -> Unit,
    onCloseClick: () -> Unit,
    onDamageAction: (CarDamage, Int) -> Unit
) {
    // The background is applied before both paddings, so the color also fills the area covered by
    // the scaffold padding and the side insets.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.colorSage)
            .padding(padding)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only isLoading is the crossfade key, so changes to other fields redraw without a fade.
        // During the 400 ms transition the old and new values are both composed, which is why
        // Content takes the lambda's isLoading.
        Crossfade(targetState = viewState.isLoading, label = "CrossFade", animationSpec = tween(400)) { isLoading ->
            BriviRioContent(
                viewState = viewState,
                onPartSelected = onPartSelected,
                onTabSelected = onTabSelected,
                onCloseClick = onCloseClick,
                onDamageAction = onDamageAction
            ).Content(isLoading)
        }
    }
}
