package lt.selnenex.spark.features.phoneconfirmation.presentation;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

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
public abstract class PhoneConfirmationFragmentBase extends Fragment implements c_2 {
    /**
     * Volatile so threads reading outside the lock never see a half-built manager.
     */
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean hasHiltParent;

    private boolean injectionDone = false;

    PhoneConfirmationFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Idempotent: once set, the wrapper and the Hilt parent flag are never recomputed.
     */
    private void attachComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), /* fragment= */ this);
            hasHiltParent = Ca.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Returns null only when the fragment is detached and no Hilt parent was recorded.
        if (super.getContext() == null && !hasHiltParent) {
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
        return Fa.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final f_2 getComponentManager() {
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
    protected f_2 createComponentManager() {
        return new f_2(this);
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
        return layoutInflater.cloneInContext(f_2.d(layoutInflater, this));
    }

    /**
     * Injects this fragment's members the first time it is called.
     */
    protected void injectMembers() {
        // Injection happens once; both onAttach overloads call here, so the flag blocks the
        // second.
        if (!injectionDone) {
            injectionDone = true;
            ((PhoneConfirmationFragment_GeneratedInjector) c())
                .injectPhoneConfirmationFragment(e_2.a(this));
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
        d_2.c(
                        wrapper == null || f_2.e(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        // Placed after the check so the wrapper is still null on the first attach.
        attachComponentContext();
        injectMembers();
    }
}
