/*
 * Declares callbacks that each receive a PointerEvent for move, enter, exit, up and cancel, plus a
 * query for whether the pointer is captured.
 */
package compose.ui.pointer;

import androidx.compose.ui.input.pointer.PointerEvent;

public interface PointerInputHandler {

    void onPointerMove(PointerEvent event);

    void onPointerEnter(PointerEvent event);

    void onPointerExit(PointerEvent event);

    boolean hasPointerCapture(PointerEvent event);

    void onPointerUp(PointerEvent event);

    void onPointerCancel(PointerEvent event);
}
