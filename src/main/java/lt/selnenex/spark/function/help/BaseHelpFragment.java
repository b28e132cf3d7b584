/*
 * Provides Dagger Hilt field injection for the help screen's fragment. The first attach builds a
 * context wrapper, and a lazily created component manager, one per instance, yields the component
 * that injects the HelpFragment subclass a single time. getContext hands out that wrapper, views
 * inflated via onGetLayoutInflater use it, and view models come from a library factory wrapping
 * the default one.
 */
package lt.selnenex.spark.function.help;

import dagger.hilt.android.flags.FragmentGetContextFix;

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

import app.photos2.HelpFragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHelpFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Built on first attach and kept for the instance's life; reattaching never replaces it.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * volatile so a thread skipping the lock in getComponentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stops the second onAttach overload from injecting again.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package; the layout id is inflated by
     * Fragment as the view.
     */
    BaseHelpFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Relies on super.onAttach having set the host context; the null guard makes later calls
     * no-ops, so the fix flag reflects only the first context.
     */
    private void initContext() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Report no context while detached, unless the get-context fix is disabled
        if(super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            // If the host context is null here, the fix is disabled, so initContext already ran
            // and the wrapper from the first attach is returned.
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            // Locking only while the manager is null keeps later calls cheap; the inner test
            // prevents a second manager when threads race.
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        // Ordering matters: super.onAttach supplies the context that initContext wraps. For an
        // activity host it also invokes onAttach(Activity), which injects before this line's own
        // call.
        super.onAttach(context);
        this.initContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        LayoutInflater result = super.onGetLayoutInflater(bundle);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    protected void injectFragment() {
        if(!this.injected) {
            this.injected = true;
            final HelpFragmentComponent component = (HelpFragmentComponent)this.generatedComponent();
            // The unchecked cast assumes this instance is a HelpFragment; passing any other
            // subclass throws ClassCastException.
            component.injectHelpFragment(UnsafeCasts.<HelpFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A fresh instance has no wrapper and passes. Otherwise it throws IllegalStateException
        // when the new activity differs from the one behind the existing wrapper, as happens if an
        // instance survives activity recreation.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectFragment();
    }
}
