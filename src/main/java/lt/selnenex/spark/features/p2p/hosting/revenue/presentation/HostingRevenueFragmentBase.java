/*
 * Connects a fragment to Hilt. Each attach wraps the host context, builds the
 * FragmentComponentManager on first use, and injects the fragment once through
 * HostingRevenueInjector. getContext and the layout inflater go through that wrapper, and the
 * default ViewModel factory goes through Hilt's fragment factory. The instance's own fields hold
 * this together: the wrapper is made once, the manager is created under a lock, and a flag stops
 * repeat attaches from injecting again.
 */
package lt.selnenex.spark.features.p2p.hosting.revenue.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.p2p.revenue.HostingRevenueInjector;

public abstract class HostingRevenueFragmentBase extends Fragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Read from the host context when the wrapper is built. It stays false until then, so
     * getContext returns null before the first attach.
     */
    private boolean disableGetContextFix;

    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();

    /**
     * Set before the inject call, so a second attach, or both onAttach overloads running, injects
     * only once.
     */
    private boolean injected = false;

    HostingRevenueFragmentBase() {}

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach the host context is null. With the fix active this returns null;
        // with it disabled it returns the wrapper made at attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from building two managers.
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a context that wraps it, so views this fragment inflates
        // resolve to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((HostingRevenueInjector) this.generatedComponent()).inject(
                    (HostingRevenueFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A wrapper left from an earlier attach must belong to this same activity. Otherwise
        // checkState fails rather than reuse a context bound to the old activity.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }
}
