package lt.selnenex.spark.features.p2p.register.timeline;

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

import timelineui.TimelineFragment_GeneratedInjector;

/**
 * Base for the timeline fragment; getContext, the layout inflater and member injection all go
 * through one lazily built component manager.
 */
public abstract class TimelineFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully published instance.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    TimelineFragmentBase() {
    }

    /**
     * Runs at most once per instance; later calls keep the first wrapper even after the fragment
     * is attached elsewhere.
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
        // Before attach this returns null, unless disableGetContextFix is true, in which case the
        // wrapper is built or returned.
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
        // Double-checked locking: the second check inside the lock stops two threads from each
        // creating a manager.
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
        // Clones the inflater so views inflated by this fragment see the wrapped context, not the
        // plain one.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Injects this fragment's members the first time it is called.
     */
    protected void injectMembers() {
        // The flag is set before injecting, so a second onAttach, including the deprecated
        // overload, never injects twice.
        if (!injected) {
            injected = true;
            ((TimelineFragment_GeneratedInjector) generatedComponent())
                .injectTimelineFragment(UnsafeCasts.unsafeCast(this));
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
        // Fails if the fragment was attached before and now receives a different activity.
        Preconditions.checkState(
                        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        // The check reads componentContext before this call, so on the first attach it is still
        // null and passes.
        attachComponentContext();
        injectMembers();
    }
}
