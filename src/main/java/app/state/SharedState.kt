package app.state

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object SharedState {
    // Composition local whose default value is null.
    val sharedState: ProvidableCompositionLocal<Set<*>?> = staticCompositionLocalOf { null }
}
