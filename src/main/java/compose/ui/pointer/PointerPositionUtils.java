package compose.ui.pointer;

import geometry.OffsetFactory;

public abstract class PointerPositionUtils {

    /**
     * Returns the event's x and y packed into an offset.
     */
    public static long getPointerOffset(PointerEvent event) {
        // Both coordinates come straight from the platform event, with no offset applied here.
        return OffsetFactory.create(event.getPlatformEvent().getX(), event.getPlatformEvent().getY());
    }
}
