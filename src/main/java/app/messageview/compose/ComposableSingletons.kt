/*
 * Holds one composable lambda that draws a full-width, 4 dp tall navy linear progress bar inside
 * an animated visibility scope; every call to getMessageViewLambda returns that same instance.
 */
package app.messageview.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

object ComposableSingletons {
    private val messageViewLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth().height(4.dp), color = ColorPalette.colorNavy)
    }

    fun getMessageViewLambda(): @Composable AnimatedVisibilityScope.() -> Unit {
        return messageViewLambda
    }
}
