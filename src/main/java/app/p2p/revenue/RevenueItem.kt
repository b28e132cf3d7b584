/*
 * Immutable display data for one car's revenue row in a Compose list.
 */
package app.p2p.revenue

import androidx.compose.ui.graphics.Color

data class RevenueItem(
    val color: Color,
    val carModel: String,
    val plateNumber: String,
    val revenue: String,
    val revenueFraction: Float
)
