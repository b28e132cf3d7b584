package app.map.state

import androidx.compose.ui.graphics.Color

/**
 * One rate shown for the selected car (a standard rate, or an exclusive model's rate without a
 * price), drawn in its title and background colours.
 */
sealed interface CarRateItem {
    val titleColor: Color
    val bgColor: Color
}
