/*
 * Holds two composable lambdas typed as LazyItemScope extensions, so they can be passed directly
 * as lazy-list item content. Both are vars, so a reader gets whichever lambda is assigned at that
 * moment.
 */
package register.owner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import lt.selnenex.spark.R
import androidx.compose.material3.Text
import ui.theme.TextStyles
import androidx.compose.ui.res.stringResource

/**
 * Composable list items for the car owner selection screen: a header with a
 * centered title and a bottom spacer.
 */
object ComposableSingletons {
    /**
     * Spacing is 72dp above the title and 48dp below it; the title comes from string resources, so
     * it follows the device locale.
     */
    var headerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(72.dp))
        Text(
            stringResource(R.string.owner_info_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium
        )
        Spacer(modifier = Modifier.height(48.dp))
    }
    /**
     * Uses the same 48dp gap that closes the header.
     */
    var spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(48.dp))
    }
}
