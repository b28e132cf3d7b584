package app.gesture;

public abstract class ClampUtils {
    /**
     * Clamps a value between the lower and upper bounds
     */
    public static int clamp(int x, int min, int max) {
        // Inclusive bounds: clamp(7, 0, 5) is 5, clamp(-2, 0, 5) is 0.
        if (x <= min) {
            return min;
        }
        if (x >= max) {
            return max;
        }
        return x;
    }
}
