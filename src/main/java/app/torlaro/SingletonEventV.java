/*
 * Stateless TorroNoEvent; the private constructor leaves INSTANCE as its single object.
 */
package app.torlaro;

public final class SingletonEventV implements TorroNoEvent {

    public static final SingletonEventV INSTANCE = new SingletonEventV();

    private SingletonEventV() {
    }
}
