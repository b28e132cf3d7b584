/*
 * Value object holding scroll amounts on both axes, an uptime in milliseconds and a device id,
 * with field-based equality, hashing and a text form.
 */
package pelrenex;

public final class PelreNexEvent {
    private final int deviceId;
    private final float horizontalScrollPixels;
    private final long uptimeMillis;
    private final float verticalScrollPixels;

    /**
     * Argument order is vertical, then horizontal; swapping the two floats at a call site still
     * compiles but mixes up the axes.
     */
    public PelreNexEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PelreNexEvent)) {
            return false;
        }
        PelreNexEvent pelreNexEvent = (PelreNexEvent) obj;
        // Uses Float.compare, so NaN equals itself while 0.0 and -0.0 differ, matching the
        // floatToIntBits values that hashCode uses.
        return Float.compare(this.verticalScrollPixels, pelreNexEvent.verticalScrollPixels) == 0 && Float.compare(this.horizontalScrollPixels, pelreNexEvent.horizontalScrollPixels) == 0 && this.uptimeMillis == pelreNexEvent.uptimeMillis && this.deviceId == pelreNexEvent.deviceId;
    }

    /**
     * Folds the fields in the order vertical, horizontal, uptime, device, using multiplier 31 and
     * wrapping int arithmetic; with every field zero except deviceId 5, the result is 5.
     */
    public int hashCode() {
        return (((((Float.floatToIntBits(this.verticalScrollPixels) * 31) + Float.floatToIntBits(this.horizontalScrollPixels)) * 31) + Long.hashCode(this.uptimeMillis)) * 31) + this.deviceId;
    }

    public String toString() {
        return "PelreNexEvent(verticalScrollPixels=" + this.verticalScrollPixels + ",horizontalScrollPixels=" + this.horizontalScrollPixels + ",uptimeMillis=" + this.uptimeMillis + ",deviceId=" + this.deviceId + ")";
    }
}
