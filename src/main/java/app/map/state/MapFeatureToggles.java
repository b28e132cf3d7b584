/*
 * Exposes a static isEnabled check whose body always returns true.
 */
package app.map.state;

public abstract class MapFeatureToggles {

    public static boolean isEnabled() {
        return true;
    }

}
