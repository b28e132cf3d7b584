/*
 * Shows a title through PayoutMethodRow and adds a 20dp gap below it, like the other revenue
 * items.
 */
package app.p2p.revenue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RevenueHeaderItem(title: String) {
    PayoutMethodRow(
        title = title,
    )
    Spacer(modifier = Modifier.height(20.dp))
}
