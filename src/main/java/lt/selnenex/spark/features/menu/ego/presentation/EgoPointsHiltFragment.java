/*
 * Provides Hilt injection support for EgoPointsFragment, with a content layout passed through the
 * constructor. Attaching builds one context wrapper in ensureContext and then injects the subclass
 * once through the lazily created component. getContext, onGetLayoutInflater and the view model
 * factory then work through Hilt wrappers built around this fragment. Wrapper, manager and
 * injected flag belong to each instance, and injection waits for super.onAttach.
 */
package lt.selnenex.spark.features.menu.ego.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import egopointsdi.EgoPointsFragment_GeneratedInjector;

/**
 * Exposes the fragment component to Hilt code through GeneratedComponentManager.
 */
public abstract class EgoPointsHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Assigned on first componentManager() call. Volatile so the double-checked read is sound.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Private monitor used solely for manager creation.
     */
    private final Object componentLock = new Object();

    // Wrapped context returned by getContext(), also checked in onAttach(Activity).
    private ContextWrapper componentContext;

    /**
     * Read from FragmentGetContextFix alongside wrapper creation, false before. If true,
     * getContext keeps answering with the old wrapper after detach.
     */
    private boolean disableGetContextFix;

    /**
     * Stops repeat injection and is never cleared.
     */
    private boolean injected = false;

    /**
     * Package-private, and passes the layout id to Fragment(int), which inflates that layout as
     * the default view in onCreateView.
     */
    EgoPointsHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Only the first call builds anything. It is reached only with a non-null base context, so the
     * wrapper always wraps a real host context.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Obtains the component from the manager, creating the manager if needed.
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Never attached: the flag is false and the base context null, so the result is null.
        // Detached after an attach: the result is the cached wrapper if the fix was disabled, and
        // null otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The returned factory comes from Hilt's DefaultViewModelFactories, wrapping the
        // superclass default.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    public final FragmentComponentManager componentManager() {
        // The unlocked check avoids the lock on every later call, and the locked recheck prevents
        // double creation.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @NonNull
    protected FragmentComponentManager createComponentManager() {
        // Overridable, called once per instance while holding componentLock.
        return new FragmentComponentManager(this);
    }

    // Lazily injects the Fragment when the Fragment is attached to the parent Activity/Fragment.
    @Override
    public void onAttach(@NonNull Context context) {
        // AndroidX's onAttach(Context) invokes onAttach(Activity) for activity hosts, so this
        // ensureContext and injectFragment usually find their work done.
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives the fragment's views a context tied to this fragment by cloning the inflater
        // around a Hilt wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectFragment() {
        // The flag is set up front, so the second attach overload skips injection and a throwing
        // injection is not retried. If this object is not an EgoPointsFragment, or the component
        // lacks EgoPointsFragment_GeneratedInjector, the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((EgoPointsFragment_GeneratedInjector) generatedComponent())
                    .injectEgoPointsFragment((EgoPointsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Snapshot taken before ensureContext; non-null only after a previous attach.
        ContextWrapper parentComponentContext = componentContext;
        // Allows a first attach, or a same-activity re-attach. A different activity makes
        // checkState throw IllegalStateException.
        Preconditions.checkState(
                parentComponentContext == null
                        || FragmentComponentManager.findActivity(parentComponentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContext();
        injectFragment();
    }
}
