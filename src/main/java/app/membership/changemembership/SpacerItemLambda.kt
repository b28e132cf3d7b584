package app.membership.changemembership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import designsystem.component.HeightSpacer

internal object SpacerItemLambda {
    @Composable
    fun SpacerContent(@Suppress("UNUSED") item: LazyItemScope) = with(item) {
        HeightSpacer(height = 24.dp)
    }
}
