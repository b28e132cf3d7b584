/*
 * Defines the fixed header content for the VIN entry list: a 32 dp gap, the title string at full
 * width in titleMedium style, and a 40 dp gap.
 */
package cardetails.vin.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Spacer
import ui.theme.TextStyles

/**
 * Holding the lambda in an object property creates it once, so each use passes the same instance.
 */
internal object ComposableSingletons {
    // Title item shown at the top of the VIN entry list.
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.TorroNoVINTitle),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyles.titleMedium,
        )
        Spacer(Modifier.height(40.dp))
    }
}
