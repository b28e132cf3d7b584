/*
 * Exposes a static isEnabled check whose body always returns true.
 */
package app.messageview.compose;

public abstract class MessageViewFeatureToggles {

    public static boolean isEnabled() {
        return true;
    }

}
