/*
 * Hooks Dagger Hilt injection into this fragment's attach step and wraps its context and inflater
 * so they reach the fragment's component. Each attach creates the context wrapper, then
 * injectFragment asks the lazily built component manager for the component and injects the
 * concrete subclass into it. The injected flag and null checks on the wrapper and manager make
 * repeat calls harmless. onAttach(Activity) also compares each new activity with the first one.
 */
package lt.selnenex.spark.features.language.presentation;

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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import language.LanguageComponent;

public abstract class Hilt_LanguageFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Null before the first init, then fixed; getContext returns it and onAttach(Activity) finds
     * its activity for comparison.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so a reader outside componentLock sees either null or a finished manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectFragment so that both attach overloads together inject only once.
     */
    private boolean injected = false;

    Hilt_LanguageFragment(int contentLayoutId) {
        // Fragment inflates its content view from this layout id.
        super(contentLayoutId);
    }

    /**
     * Guarded by the null check, so only the first call sets the wrapper and reads
     * disableGetContextFix.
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
        // A null host context yields null, matching Fragment, unless disableGetContextFix lets the
        // call reach init.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps Fragment's default factory, so ViewModels requested without an explicit factory go
        // through DefaultViewModelFactories for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer read skips locking after setup, and the inner check
        // under componentLock stops two threads from each making a manager.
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
     * Overridable hook for the manager type; getComponentManager calls it once at most.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper before injecting, the same order used by the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper of itself, so inflated views see a context tied
        // to this fragment and not only the host.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // Set first, then this object is cast through UnsafeCasts to LanguageFragment, which it
        // must be, and the component's inject method fills its fields.
        this.injected = true;
        ((LanguageComponent) generatedComponent()).injectLanguageFragment((LanguageFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet; later, an activity other than the
        // wrapper's fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
