/*
 * Connects this fragment to Dagger Hilt: when it attaches, it builds a context wrapper, then
 * injects the concrete subclass through the component from a lazily created component manager. The
 * wrapped context is what getContext returns, and a similar wrapper backs the cloned layout
 * inflater. The injected flag and the null checks keep creation and injection to a single run
 * across repeated attach calls. onAttach(Activity) additionally requires the same activity each
 * time.
 */
package lt.selnenex.spark.features.login.loginselection.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import loginselection.LoginSelectionComponent;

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

public abstract class Hilt_LoginSelectionFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Null until first set by initComponentContext, and never replaced after that;
     * onAttach(Activity) uses it to find the earlier activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that readers outside the lock in getComponentManager see the manager only once
     * it is complete.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run.
     */
    private boolean injected = false;

    Hilt_LoginSelectionFragment(int contentLayoutId) {
        // Fragment inflates the content view from this layout id.
        super(contentLayoutId);
    }

    /**
     * Only the first call, while the wrapper is null, sets it and disableGetContextFix, so both stay
     * fixed afterwards.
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
        // Without a host context this returns null as Fragment does, unless disableGetContextFix lets
        // it continue to init.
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
        // Double-checked locking: the outer read avoids locking once the manager exists, and the
        // inner check under componentLock keeps creation to one manager.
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
     * Protected hook, called at most once per instance, that a subclass may override to supply a
     * different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper before injecting, in the same order as the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone's context wraps the base inflater with this fragment, so views inflated here
        // can reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // Set before the inject call; the UnsafeCasts cast requires this object to be a
        // LoginSelectionFragment, whose fields the component then fills.
        this.injected = true;
        ((LoginSelectionComponent) generatedComponent()).injectLoginSelectionFragment((LoginSelectionFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach because the wrapper is null; any later attach to a different
        // activity fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
