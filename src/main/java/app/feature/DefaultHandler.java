/*
 * Stateless singleton PhotosAction with no members of its own, reached through INSTANCE.
 */
package app.feature;

public final class DefaultHandler implements PhotosAction {

    public static final DefaultHandler INSTANCE;

    private DefaultHandler() {
    }

    static {
        DefaultHandler instance = new DefaultHandler();
        INSTANCE = instance;
    }
}
