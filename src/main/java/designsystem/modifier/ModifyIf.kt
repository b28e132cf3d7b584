package designsystem.modifier

import androidx.compose.ui.Modifier

/**
 * Applies [block] to the receiver only when [enabled] holds; otherwise returns it unchanged.
 */
fun Modifier.modifyIf(enabled: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (enabled) block() else this
