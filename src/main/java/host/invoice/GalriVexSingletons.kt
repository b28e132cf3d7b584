/*
 * Holds one shared composable lambda that draws a full-width, 4 dp high progress bar in the navy
 * palette colour inside an animated-visibility block.
 */
package host.invoice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

internal object GalriVexSingletons {
  internal val spacerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    LinearProgressIndicator(
      modifier = Modifier
        .fillMaxWidth()
        .height(4.dp),
      color = ColorPalette.colorNavy,
    )
  }
}
