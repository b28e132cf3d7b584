/*
 * Renders revenue entries through RevenueBreakdown and then adds a 20dp gap, so each item keeps
 * the same spacing.
 */
package app.p2p.revenue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RevenueListItem(items: List<RevenueListEntry>) {
    RevenueBreakdown(breakdownItems = items)
    Spacer(modifier = Modifier.height(20.dp))
}
