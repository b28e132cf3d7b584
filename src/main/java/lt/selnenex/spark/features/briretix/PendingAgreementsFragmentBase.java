package lt.selnenex.spark.features.briretix;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import briretix.PendingAgreementsFragment_GeneratedInjector;

/**
 * Base for the pending agreements fragment; context, inflater and injection all route through one
 * lazily created component manager.
 */
public abstract class PendingAgreementsFragmentBase extends Fragment implements c_2 {
    /**
     * Volatile so the unsynchronized null check in getComponentManager sees a completely
     * constructed manager.
     */
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean hasHiltParent;

    private boolean injectionDone = false;

    PendingAgreementsFragmentBase() {
    }

    /**
     * Only the first call builds the wrapper and records hasHiltParent; afterwards both values
     * stay fixed.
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
        // Returns null when no context exists yet and no Hilt parent was recorded, matching the
        // plain Fragment behaviour.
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
        // Checked again under the lock so concurrent first callers end up sharing a single
        // manager.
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
        // The cloned inflater carries the wrapped context into every view this fragment inflates.
        return layoutInflater.cloneInContext(f_2.d(layoutInflater, this));
    }

    /**
     * Injects this fragment's members the first time it is called.
     */
    protected void injectMembers() {
        // Setting the flag first makes repeated attach calls inject only once.
        if (!injectionDone) {
            injectionDone = true;
            ((PendingAgreementsFragment_GeneratedInjector) c())
                .injectPendingAgreementsFragment(e_2.a(this));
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
        // Throws when a later attach hands in an activity other than the one behind the stored
        // wrapper.
        d_2.c(
                        wrapper == null || f_2.e(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        // Must come after the check; otherwise the wrapper would already exist and the first
        // attach could be compared with itself.
        attachComponentContext();
        injectMembers();
    }
}
