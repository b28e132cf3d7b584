/*
 * Hilt base for a foreground service: it builds the service component manager lazily and injects
 * the subclass once, during onCreate.
 */
package lt.selnenex.spark.notification;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Service;

import app.service.StateForegroundServiceInjector;

public abstract class NotificationServiceBase extends Service implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in componentManager() never hands out a partly built
     * manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against a second injection if inject() is called again.
     */
    private boolean injected = false;

    NotificationServiceBase() {}

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the injector is called, so a failing injection is not retried by
        // a later call.
        if (!injected) {
            injected = true;
            ((StateForegroundServiceInjector) generatedComponent())
                    .injectStateForegroundService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before Service.onCreate, so the fields are set by the time a subclass's
        // onCreate returns from super.onCreate().
        inject();
        super.onCreate();
    }
}
