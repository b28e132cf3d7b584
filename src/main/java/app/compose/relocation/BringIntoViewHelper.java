/*
 * Converts Compose rectangles to Android ones and builds a responder that fetches a rectangle from
 * a supplier, shifts it by an offset read from layout coordinates, and asks the host view to
 * scroll it on screen.
 */
package app.compose.relocation;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import android.view.View;

import measure.PointerUtils;

import node.ConfirmDialogState;
import node.ComposeViewUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public abstract class BringIntoViewHelper {
    public static final android.graphics.Rect toAndroidRect(Rect rect) {
        return toAndroidRectInternal(rect);
    }

    /* Asks the hosting view to show the provided rectangle, shifted by the given offset, on screen. */
    public static final BringIntoViewResponder createResponder(final ConfirmDialogState confirmDialogState) {
        return new BringIntoViewResponder() {
            @Override
            public final Object bringIntoView(LayoutCoordinates boundsInWindow, Function0 getRect, Continuation continuation) {
                View view = ComposeViewUtils.getView(confirmDialogState);
                long offset = PointerUtils.toOffset(boundsInWindow);
                // The supplier runs again on each request; a null rectangle skips the scroll
                // request.
                Rect rect = (Rect) getRect.invoke();
                Rect translated = rect != null ? rect.t(offset) : null;
                if (translated != null) {
                    view.requestRectangleOnScreen(toAndroidRect(translated), false);
                }
                // The continuation is ignored; the call completes at once with Unit.
                return Unit.INSTANCE;
            }
        };
    }

    private static final android.graphics.Rect toAndroidRectInternal(Rect rect) {
        // The casts truncate each float edge toward zero, so 10.7 becomes 10 and -2.5 becomes -2.
        return new android.graphics.Rect((int) rect.getLeft(), (int) rect.getTop(), (int) rect.getRight(), (int) rect.getBottom());
    }
}
