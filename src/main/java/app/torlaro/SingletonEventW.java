/*
 * Stateless TorroNoEvent exposed as one INSTANCE, so callers compare it by identity.
 */
package app.torlaro;

public final class SingletonEventW implements TorroNoEvent {

    public static final SingletonEventW INSTANCE = new SingletonEventW();

    private SingletonEventW() {
    }
}
