/*
 * Keeps two composable lambdas as fields of a singleton object. Each lambda is created once and
 * can then be passed wherever a composable block is expected.
 */
package app.cardetails

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

internal object ComposableSingletons {
    /**
     * The LazyItemScope receiver means this 16dp square gap can only be emitted as item content
     * inside a lazy list.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }


    /**
     * Draws the arrow drawable tinted with colorBlack2. The null contentDescription makes it
     * decorative for accessibility services.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_arrow),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ColorPalette.colorBlack2)
        )
    }
}
