package app.component;

import app.components.Component;
import app.components.ComponentHolder;

/**
 * Static helpers only.
 */
public abstract class ComponentUtils {

    /**
     * Holders are unwrapped recursively until a Component is reached, then cast; a wrong type
     * throws ClassCastException. A null argument fails inside the error branch when getClass() is
     * called.
     */
    public static <T> T findComponent(Object componentHolder, Class<T> componentClass) {
        if (componentHolder instanceof Component) {
            return componentClass.cast(componentHolder);
        } else if (componentHolder instanceof ComponentHolder) {
            return findComponent(((ComponentHolder) componentHolder).generatedComponent(), componentClass);
        } else {
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            componentHolder.getClass(),
                            Component.class,
                            ComponentHolder.class
                    )
            );
        }
    }

}
