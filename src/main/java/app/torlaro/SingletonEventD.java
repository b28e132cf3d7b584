/*
 * Stateless TorroNoEvent available only as the shared INSTANCE, so identity comparison suffices.
 */
package app.torlaro;

public final class SingletonEventD implements TorroNoEvent {

    public static final SingletonEventD INSTANCE = new SingletonEventD();

    private SingletonEventD() {
    }
}
