/*
 * Gives a Firebase messaging service Hilt injection. The first call builds a single service
 * component manager, and onCreate binds the service's dependencies through that component exactly
 * once before the superclass's creation runs.
 */
package lt.selnenex.spark.firebase;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

import serviceinjectors.FCMServiceBinder;

/**
 * Base class that handles dependency injection.
 */
public abstract class FCMServiceBase extends FirebaseMessagingService implements GeneratedComponentManager {

    /**
     * Volatile, so the unlocked null check in componentManager never sees a partly built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    FCMServiceBase() {}

    @Override
    public final Object generatedComponent() {

        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {

        // The lock is taken only while no manager exists, and the second check inside it keeps
        // creation to a single instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate() {

        // Binding comes before super.onCreate, so the bound members are already set when the
        // superclass's creation code runs.
        injectIfNecessary();
        super.onCreate();
    }

    protected ServiceComponentManager createComponentManager() {

        return new ServiceComponentManager(this);
    }

    protected void injectIfNecessary() {

        if (!injected) {
            // Flipped before the bind call, so repeated calls never bind twice.
            injected = true;
            ((FCMServiceBinder) generatedComponent()).bindFCMService(UnsafeCasts.unsafeCast(this));
        }
    }
}
