package lt.selnenex.spark.features.phoneconfirmation.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import phoneconfirm.PhoneConfirmationFragment_GeneratedInjector;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the phone confirmation fragment; it passes a layout id up and builds its component
 * manager lazily.
 */
public abstract class PhoneConfirmationFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so threads reading outside the lock never see a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    PhoneConfirmationFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Idempotent: once set, the wrapper and disableGetContextFix are never recomputed.
     */
    private void attachComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Returns null only when the fragment is detached and disableGetContextFix is false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        attachComponentContext();
        return componentContext;
    }

    /**
     * Returns a view model factory built on top of the default one.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        // The re-check inside the lock keeps concurrent first calls to a single
        // createComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachComponentContext();
        injectMembers();
    }

    /**
     * Returns a copy of the inflater that uses the component manager's context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapped context through the cloned inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Injects this fragment's members the first time it is called.
     */
    protected void injectMembers() {
        // Injection happens once; both onAttach overloads call here, so the flag blocks the
        // second.
        if (!injected) {
            injected = true;
            ((PhoneConfirmationFragment_GeneratedInjector) generatedComponent())
                .injectPhoneConfirmationFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Checks that the fragment is not attached again to a different activity, then injects it.
     *
     * @deprecated replaced by onAttach(Context)
     */
    @Override
    @Deprecated
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Rejects re-attachment to a different activity; this only holds while componentContext is
        // non-null.
        Preconditions.checkState(
                        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        // Placed after the check so the wrapper is still null on the first attach.
        attachComponentContext();
        injectMembers();
    }
}
