package brivirio.ui

import androidx.compose.foundation.lazy.LazyItemScope
import designsystem.component.HeightSpacer
import components.SparkButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

private class RetryButtonItem(
    private val onRetry: () -> Unit
) {
    @Composable
    internal fun LazyItemScope.Content() {
        // The 16dp above and 24dp below space the button from the list content and the bottom
        // edge.
        HeightSpacer(height = 16.dp)

        SparkButton(
            text = stringResource(id = R.string.reported_damages_retry),
            onClick = onRetry
        )

        HeightSpacer(height = 24.dp)
    }
}
