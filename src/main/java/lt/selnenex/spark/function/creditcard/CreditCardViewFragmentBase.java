/*
 * Connects a plain fragment to Hilt injection. The attach callbacks wrap the host context once and
 * bind dependencies through the fragment's component. getContext and the layout inflater expose
 * that wrapper so component lookups find this fragment, and the component manager itself is
 * created lazily behind a lock. A per-instance flag means the binding happens once, whichever
 * onAttach overload fires first.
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

import app.creditcard.CreditCardViewInjector;

public abstract class CreditCardViewFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile, for the double-checked creation in componentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Kept once created, so after detach it can still be returned when the context flag is set.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    CreditCardViewFragmentBase(int contentLayoutId) {

        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {

        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {

        // With a null base context this returns null unless the flag was set at first attach.
        // Before any attach the flag is false, so the result there is always null.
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
            // Evaluated once, together with the wrapper, from the same base context.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // The default factory from the superclass becomes the delegate of the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Checking first without the lock avoids synchronizing on every call once the manager
        // exists, and the inner check prevents a second creation.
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

        // The superclass attach must come first so the base context used for wrapping is
        // available.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's own context means inflated views also resolve to this fragment.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                localInflater, this));
    }

    protected void injectIfNecessary() {

        if (!injected) {
            // Set ahead of the bind call, so a second attach callback in the same pass skips
            // binding.
            injected = true;
            ((CreditCardViewInjector) generatedComponent()).bindCreditCardView(UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // A second attach to another activity throws, because the stored wrapper was built for the
        // first activity and is never rebuilt.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
