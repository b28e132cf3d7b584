/*
 * Static entry points that forward a bring-into-view request for a dialog state and rectangle to
 * BringIntoViewKt2, passing every argument through unchanged.
 */
package app.compose.relocation;

import androidx.compose.ui.geometry.Rect;

import node.ConfirmDialogState;

import kotlin.coroutines.Continuation;

public abstract class BringIntoViewKt {
    /**
     * The mask and marker are forwarded as they are and are not handled here.
     */
    public static Object bringIntoView$default(ConfirmDialogState confirmDialogState, Rect rect, Continuation continuation, int mask, Object marker) {
        return BringIntoViewKt2.bringIntoView$default(confirmDialogState, rect, continuation, mask, marker);
    }

    public static final Object bringIntoView(ConfirmDialogState confirmDialogState, Rect rect, Continuation continuation) {
        return BringIntoViewKt2.bringIntoView(confirmDialogState, rect, continuation);
    }
}
