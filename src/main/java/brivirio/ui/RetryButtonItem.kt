/*
 * Places the retry button in a lazy list item, with a 16 dp gap above and a 24 dp gap below. The
 * button's label comes from string resources, and each press calls onRetry.
 */
package brivirio.ui

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import designsystem.component.VerticalSpacer
import designsystem.component.SparkButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

private class RetryButtonItem(
    private val onRetry: () -> Unit
) {
    @Composable
    internal fun LazyItemScope.Content() {
        VerticalSpacer(16.dp)

        SparkButton(
            text = stringResource(id = R.string.reported_damages_retry),
            onClick = onRetry
        )

        VerticalSpacer(24.dp)
    }
}
