/*
 * Provides two composable lambdas for a message list: an 8 dp vertical gap between lazy list
 * items, and a trailing slot whose content depends on the display mode.
 */
package Fd

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.DisplayMode

object MessagesIcons {
    /**
     * The LazyItemScope receiver lets this be passed directly as an item content block.
     */
    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(8.dp),
        )
    }

    /**
     * In Delete mode a 6 dp spacer replaces the arrow, and every other mode shows the right arrow.
     */
    val displayModeLambda: @Composable ((DisplayMode) -> Unit) = { state ->
        when (state) {
            DisplayMode.Delete ->
                Spacer(
                    modifier = Modifier.width(6.dp),
                )

            else -> {
                // With a null content description, accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right_path),
                    contentDescription = null,
                )
            }
        }
    }
}
