/*
 * Adds Hilt injection to a fragment. Attaching wraps the host context once, and that wrapper is
 * what getContext and inflated views see. Dependencies are bound through the fragment's component,
 * which comes from a manager created lazily under a lock. A flag limits binding to one pass per
 * instance, even though both onAttach overloads request it.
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

import app.creditcard.CreditCardsBinder;

public abstract class CreditCardsFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile, so the unlocked read in componentManager is reliable once the field is set.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Created on the first call with a base context present, and never cleared.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    CreditCardsFragmentBase(int contentLayoutId) {

        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {

        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {

        // Returns null while the fragment has no base context and the flag is false. If the flag
        // came out true at first attach, the stored wrapper is returned instead.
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
            // Only the first initialization reads the flag, using the same context it wrapped.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // The superclass's default factory is kept as the fallback inside the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // The lock is entered only while the manager is missing, and it is rechecked inside so
        // concurrent callers share one instance.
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

        // Called after the superclass attach, which supplies the base context that gets wrapped.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the fragment-aware wrapper, so views built from it can reach this
        // fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                localInflater, this));
    }

    protected void injectIfNecessary() {

        if (!injected) {
            // Marked before binding, so a repeated attach callback does not bind again.
            injected = true;
            ((CreditCardsBinder) generatedComponent()).bindCreditCards(UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Passes on the first attach. Passes again only for the same activity, since the wrapper
        // is never rebuilt for a new one.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
