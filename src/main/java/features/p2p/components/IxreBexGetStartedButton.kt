/*
 * Renders a full-width call-to-action button with a label from a string resource and fixed spacing
 * above and below. The caller's modifier applies to the outer column, and the click is forwarded
 * unchanged.
 */
package features.p2p.components

import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.SparkButton

@Composable
fun IxreBexGetStartedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(20.dp))
        // Padding comes before fillMaxWidth, so the button fills the width left after a 16dp inset
        // on each side.
        SparkButton(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(), text = stringResource(R.string.get_started_capital_letter), onClick = onClick)
        Spacer(Modifier.height(20.dp))
    }
}
