/*
 * Connects a Hilt activity component to the activity. The constructor registers a context listener
 * that injects the activity once, as a MainActivity, through the component. The component manager
 * is built on first request. onCreate then fetches a saved state handle holder, which onDestroy
 * clears. View models are also created through the same component, so getComponentManager has to
 * work before the body of onCreate runs.
 */
package lt.selnenex.spark.base;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import entrypoints.ActivityEntryPoint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * Written once under the lock and read without it; volatile makes the finished manager visible
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    // Guards the lazy creation of the component manager.
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Registering in the constructor means the listener exists before AndroidX dispatches context
     * availability inside super.onCreate, so injection runs before setupSavedStateHandleHolder.
     */
    BaseActivity() {
        addContextListener();
    }

    private void addContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseActivity.this.inject();
            }
        });
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Double-checked creation: the unlocked check skips the lock once the manager exists, and the
     * second check stops two racing threads from each building one.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects dependencies only once, when the context first becomes available.
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivityEntryPoint) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void setupSavedStateHandleHolder() {
        // Only an application that is a ComponentHolder gets a saved state handle holder; otherwise
        // savedStateHandleHolder stays null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid, so a holder that is not
            // invalid keeps the extras it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the framework default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared only after the framework's own destroy work has run.
        super.onDestroy();

        // Null when setupSavedStateHandleHolder skipped the holder branch.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
