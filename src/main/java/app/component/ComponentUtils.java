/*
 * Resolves a Hilt component from a holder by unwrapping component managers recursively until it
 * reaches a generated component, then casts that to the requested type. A holder that is neither
 * throws IllegalStateException, and a component of the wrong type fails the cast.
 */
package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentUtils {

    public static <T> T findComponent(Object componentHolder, Class<T> componentClass) {
        if (componentHolder instanceof GeneratedComponent) {
            return componentClass.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            return findComponent(((GeneratedComponentManager<?>) componentHolder).generatedComponent(), componentClass);
        } else {
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            componentHolder.getClass(),
                            GeneratedComponent.class,
                            GeneratedComponentManager.class
                    )
            );
        }
    }

}
