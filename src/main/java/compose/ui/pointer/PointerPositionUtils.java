package compose.ui.pointer;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.pointer.PointerEvent;

public abstract class PointerPositionUtils {

    /**
     * Returns the event's x and y packed into an offset.
     */
    public static long getPointerOffset(PointerEvent event) {
        // Both coordinates come straight from the platform event, with no offset applied here.
        return OffsetKt.Offset(event.getMotionEvent().getX(), event.getMotionEvent().getY());
    }
}
