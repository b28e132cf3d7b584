package lt.selnenex.spark.features.briretix;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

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
public abstract class PendingAgreementsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronized null check in getComponentManager sees a completely
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    PendingAgreementsFragmentBase() {
    }

    /**
     * Only the first call builds the wrapper and records disableGetContextFix; afterwards both values
     * stay fixed.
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
        // Returns null when no context exists yet and disableGetContextFix is false, matching the
        // plain Fragment behaviour.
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
        // The cloned inflater carries the wrapped context into every view this fragment inflates.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Injects this fragment's members the first time it is called.
     */
    protected void injectMembers() {
        // Setting the flag first makes repeated attach calls inject only once.
        if (!injected) {
            injected = true;
            ((PendingAgreementsFragment_GeneratedInjector) generatedComponent())
                .injectPendingAgreementsFragment(UnsafeCasts.unsafeCast(this));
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
        Preconditions.checkState(
                        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        // Must come after the check; otherwise the wrapper would already exist and the first
        // attach could be compared with itself.
        attachComponentContext();
        injectMembers();
    }
}
