/*
 * Stateless singleton PhotosAction with no members of its own, reached through INSTANCE.
 */
package app.feature;

public final class FallbackHandler implements PhotosAction {

    public static final FallbackHandler INSTANCE;

    private FallbackHandler() {
    }

    static {
        FallbackHandler instance = new FallbackHandler();
        INSTANCE = instance;
    }
}
