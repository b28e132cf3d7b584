/*
 * Stateless TorroNoEvent whose only object is INSTANCE; identity equality is enough.
 */
package app.torlaro;

public final class SingletonEventZ implements TorroNoEvent {

    public static final SingletonEventZ INSTANCE = new SingletonEventZ();

    private SingletonEventZ() {
    }
}
