/*
 * Wires Dagger Hilt injection into this fragment: on attach it builds a context wrapper and then
 * injects the concrete subclass through the component that the lazily made component manager
 * supplies. getContext and onGetLayoutInflater hand out contexts wrapped with the fragment, so
 * code using them can reach its component. The injected flag and the null checks keep each setup
 * step to one run, however many attach callbacks fire. onAttach(Activity) checks that the activity
 * stays the same.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation;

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
import identityconfirmation.LoginIdentityConfirmationComponent;

public abstract class Hilt_LoginIdentityConfirmationFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Null until initComponentContext first runs; afterwards it is returned by getContext and used
     * by onAttach(Activity) to find the earlier activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked read in getComponentManager can rely on a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stops the second attach overload from injecting again; it is set before the component call.
     */
    private boolean injected = false;

    Hilt_LoginIdentityConfirmationFragment(int contentLayoutId) {
        // Fragment inflates the content view from this layout id.
        super(contentLayoutId);
    }

    /**
     * Only the first call, while the wrapper is null, creates it and records disableGetContextFix;
     * later calls do nothing.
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
        // When the fragment has no host context this gives null like Fragment does, unless
        // disableGetContextFix is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Fragment's default factory is wrapped, so ViewModels requested without an explicit
        // factory go through DefaultViewModelFactories for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked test is fast once set, and the locked retest keeps
        // two threads from each building a manager.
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
     * A subclass can override this to supply its own manager; it is called at most once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is made before injection, as in the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive a clone whose context wraps the original inflater together with
        // this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting. The UnsafeCasts cast assumes this object is a
        // LoginIdentityConfirmationFragment, which the component's inject method then fills.
        this.injected = true;
        ((LoginIdentityConfirmationComponent) generatedComponent()).injectLoginIdentityConfirmationFragment((LoginIdentityConfirmationFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // With no wrapper yet the check passes. Once one exists, attaching to a different activity
        // fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
