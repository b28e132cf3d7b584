/*
 * Injects this fragment's dependencies through Dagger Hilt during attach and gives it a context
 * and inflater wrapped with the fragment. Each attach builds the wrapper once. injectFragment then
 * gets the component from a component manager created under a lock on first use and hands it the
 * concrete subclass. Flags and null checks make the steps idempotent, and onAttach(Activity)
 * rejects a change of activity.
 */
package lt.selnenex.spark.features.login.loginnative.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import loginnative.LoginNativeComponent;

public abstract class Hilt_LoginNativeFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Remains null until first initialised, then fixed. Both getContext and the activity check in
     * onAttach(Activity) read it.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile to make the double-checked read in getComponentManager see a complete object.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Ensures the component inject method runs once even though both attach overloads lead to
     * injectFragment.
     */
    private boolean injected = false;

    Hilt_LoginNativeFragment(int contentLayoutId) {
        // Fragment inflates the content view from this layout id.
        super(contentLayoutId);
    }

    /**
     * The null check makes the first call the only one that sets the wrapper and disableGetContextFix.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null while no host context exists, as Fragment does, unless disableGetContextFix
        // permits going on.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory go through DefaultViewModelFactories
        // for this fragment, which wraps the default factory Fragment provides.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: after the first creation the lock is skipped, and the retest
        // under componentLock stops two threads from creating separate managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable source of the manager, invoked at most once per instance by getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper creation comes before injection, the same as in the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone gets a context wrapping the original inflater with this fragment, so inflated
        // views can reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // Marked injected first, then cast through UnsafeCasts to LoginNativeFragment, which this
        // object must be, so the component can fill its fields.
        this.injected = true;
        ((LoginNativeComponent) generatedComponent()).injectLoginNativeFragment((LoginNativeFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach always passes because the wrapper is null. After that, an activity
        // other than the one behind the wrapper fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
