/*
 * Singleton navigation event reached through INSTANCE. Any NavigateBack equals any other, with a
 * constant hash and a fixed text form.
 */
package app.messageview.compose;

/**
 * Navigate back to the previous screen.
 */
public final class NavigateBack implements NavigationEvent {

    public static final NavigateBack INSTANCE = new NavigateBack();

    private NavigateBack() {
    }

    @Override public boolean equals(Object other) { return other instanceof NavigateBack; }
    @Override public int hashCode() { return -1179252586; }
    @Override public String toString() { return "NavigateBack"; }
}
