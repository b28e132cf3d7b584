package register.owner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lazylist.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import lt.selnenex.spark.R
import resources.StringResources
import text.Text
import ui.theme.TextStyles

/**
 * Composable list items for the car owner selection screen: a header with a
 * centered title and a bottom spacer.
 */
object ComposableSingletons {
    /**
     * Header item: 72dp top space, the centered owner info title, then 48dp before the next item.
     */
    var headerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(72.dp))
        Text(
            StringResources.stringResource(R.string.owner_info_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium
        )
        Spacer(modifier = Modifier.height(48.dp))
    }
    /**
     * Trailing item that adds 48dp of empty space after the last list entry.
     */
    var spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(48.dp))
    }
}
