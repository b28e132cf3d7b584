package app.compose.relocation

import androidx.compose.ui.geometry.Rect
import e1.g_2
import e1.h_2

suspend fun g_2.bringIntoView(rect: Rect? = null) {
    // Returns without doing anything when the check on f0() fails.
    if (!f0().E1()) return
    val layoutCoordinates = h_2.k(this)
    // Without an explicit rect, the whole attached node bounds are requested.
    androidx.compose.foundation.relocation.b_2.c(this)?.L0(layoutCoordinates) {
        // If rect is null and the coordinates fail the C() check, the lambda yields null.
        rect ?: layoutCoordinates.takeIf { it.C() }?.let { coordinates ->
            androidx.compose.ui.geometry.b_2.c(
                androidx.compose.ui.unit.e_2.d(coordinates.a())
            )
        }
    }
}
