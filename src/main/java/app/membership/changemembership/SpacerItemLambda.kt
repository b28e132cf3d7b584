/*
 * Emits a fixed 24 dp vertical gap as a lazy list item; the scope receiver is taken but not used.
 */
package app.membership.changemembership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer

internal object SpacerItemLambda {
    @Composable
    fun SpacerContent(@Suppress("UNUSED") item: LazyItemScope) = with(item) {
        VerticalSpacer(24.dp)
    }
}
