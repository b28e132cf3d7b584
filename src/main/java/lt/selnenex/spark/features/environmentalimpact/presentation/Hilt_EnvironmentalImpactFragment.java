/*
 * Performs Dagger Hilt injection when the fragment attaches and gives callers and inflated views a
 * context wrapped with this fragment. Attach builds the wrapper once, then injectFragment pulls
 * the component from a lazily created component manager and injects the concrete subclass. Null
 * checks and the injected flag turn repeated lifecycle calls into no-ops, and onAttach(Activity)
 * also rejects attaching to a second, different activity.
 */
package lt.selnenex.spark.features.environmentalimpact.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import environmentalimpact.EnvironmentalImpactComponent;

public abstract class Hilt_EnvironmentalImpactFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Stays null until initComponentContext first runs, then never changes. It serves as both the
     * returned context and the record of the first activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked read in getComponentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Ensures the component's inject method runs once per instance even though both onAttach
     * overloads call injectFragment.
     */
    private boolean injected = false;

    Hilt_EnvironmentalImpactFragment(int contentLayoutId) {
        // Fragment uses this layout id to inflate the content view.
        super(contentLayoutId);
    }

    /**
     * Runs only while the wrapper is null; the first call fixes both the wrapper and
     * disableGetContextFix for the life of this object.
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
        // With no host context yet, null is returned as Fragment normally does, unless
        // disableGetContextFix says to fall through.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The library's default factory is wrapped, not replaced, so ViewModels requested by
        // default go through DefaultViewModelFactories for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the cheap read avoids the lock after creation, and the second
        // check under componentLock keeps creation to one manager.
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
     * A subclass may override this to supply another manager; it runs at most once, under
     * componentLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper before injection, matching the order in the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone's context wraps the inflater's own, so layouts inflated by this fragment reach
        // the fragment's component through their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // Marked before injecting; the UnsafeCasts cast below assumes this object is a
        // MyEnvironmentalImpactFragment, whose fields the component's inject method fills.
        this.injected = true;
        ((EnvironmentalImpactComponent) generatedComponent()).injectMyEnvironmentalImpactFragment((MyEnvironmentalImpactFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists; after that, an activity different
        // from the wrapper's fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
