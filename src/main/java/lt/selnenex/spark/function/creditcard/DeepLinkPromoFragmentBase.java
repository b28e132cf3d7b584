/*
 * Wires a fragment into Hilt injection. On attach it creates a context wrapper once, then binds
 * dependencies through the fragment's component, which comes from a manager built on first use
 * under a lock. getContext and the inflater return or use the wrapper so lookups resolve to this
 * fragment. A flag ensures that the binding runs a single time even when both attach overloads
 * fire.
 */
package lt.selnenex.spark.function.creditcard;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.creditcard.DeepLinkPromoBinder;

public abstract class DeepLinkPromoFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile, so the double-checked read in componentManager sees a finished object.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set once from the base context and kept for the life of the instance.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    DeepLinkPromoFragmentBase(int contentLayoutId) {

        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {

        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {

        // A missing base context means null, unless the flag read on first attach was set. Then
        // the wrapper kept from that attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {

        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            // Fixed at first initialization from the context being wrapped.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Wraps the superclass's default factory so the Hilt factory handles view-model creation,
        // with the default as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // The unlocked check skips locking once the manager exists, and the locked recheck
        // prevents two managers being created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {

        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {

        // Runs after the superclass attach so that a base context exists to wrap.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the fragment-aware wrapper as their context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    protected void injectIfNecessary() {

        if (!injected) {
            // Flipped before the call, so only the first attach callback binds.
            injected = true;
            ((DeepLinkPromoBinder) generatedComponent()).bindDeepLinkPromo(UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Rejects attaching to a second activity, because the wrapper built on first attach would
        // still reference the first one.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
