/*
 * Hilt base for the map fragment: it builds a Hilt component manager on first use and runs member
 * injection when the fragment is attached. From the first attach it keeps a context wrapper tied
 * to this fragment, and returns that wrapper from getContext and uses it in the layout inflater,
 * so views and view models resolve dependencies through the fragment's component. The layout
 * resource id given to the constructor is passed straight to Fragment. The activity check in
 * onAttach(Activity) compares against the wrapper saved by an earlier attach, so the wrapper must
 * not be reset between attaches.
 */
package lt.selnenex.spark.function.map.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.map.state.MapFragmentInjector2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MapFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in componentManager() publishes a fully constructed
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject(), and the Context one runs the Activity one when an
     * activity hosts the fragment, so this flag limits injection to a single pass per instance.
     */
    private boolean injected = false;

    MapFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Set once and never cleared, so it still holds the first host's activity when the fragment is
     * attached again.
     */
    private ContextWrapper contextWrapper;               // Track to ensure Activity did not change
    private boolean disableGetContextFix;

    // Create Context wrapper
    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls, including those
        // after a detach, keep both values.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // With no host context, getContext returns null unless the fix flag is disabled, in which
        // case it falls through and returns the wrapper kept from an earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models obtained through this fragment come from
        // Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second stops two threads
        // that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook that subclasses can override to supply a different manager; it is called at most once,
     * from componentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment reach
        // its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MapFragmentInjector2) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws when a wrapper from an earlier attach points to a different activity, so a
        // fragment kept across an activity change fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
