/*
 * Exposes a static isEnabled check whose body always returns true.
 */
package app.checkup.eligible;

public abstract class CarFeatureToggles {

    public static boolean isEnabled() {
        return true;
    }

}
