/*
 * Stateless Marker2 with a private constructor, so instance is its sole object.
 */
package app.trips;

public final class NoOpMarker implements Marker2 {

    public static final NoOpMarker instance = new NoOpMarker();

    private NoOpMarker() {
    }
}
