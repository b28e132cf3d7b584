/*
 * Holds two Compose content lambdas as fixed values in an object, so each access returns the same
 * instance instead of building a new one at every call site. One adds an 8 dp vertical gap inside
 * a lazy list item. The other shows the odometer facts title as styled text.
 */
package app.cardetails.detailsform

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import lt.selnenex.spark.R
import ui.theme.AppFonts
import ui.theme.ColorPalette

object ComposableSingletons {
    /**
     * The LazyItemScope receiver means this lambda can only be invoked from inside a lazy list
     * item's content.
     */
    val spacerComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    /**
     * The text spans the full width with 8 dp padding on every side. The string resource is read
     * during composition, so it follows the current locale.
     */
    val textComposable: @Composable () -> Unit = {
        Text(
            stringResource(
                R.string.car_details_odometer_facts_title
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = TextStyle(
                color = ColorPalette.colorSage,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            )
        )
    }
}
