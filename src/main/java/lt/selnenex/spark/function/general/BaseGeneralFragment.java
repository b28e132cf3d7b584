/*
 * Adds Dagger Hilt field injection to a fragment. On first attach it wraps the host context, and a
 * single lazily built component manager supplies the component that injects the WebViewFragment
 * subclass once. The wrapper is returned by getContext and used as the inflater context for this
 * fragment's views. View models come from a library factory wrapped around the default one.
 */
package lt.selnenex.spark.function.general;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import generalinjection.WebViewFragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseGeneralFragment extends Fragment implements GeneratedComponentManager
{
    /**
     * Set once by initContext and kept after detach, so a later attach to the same activity reuses
     * it.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * volatile pairs with the double-checked locking in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads run for an activity host, and this flag makes the second injection a
     * no-op.
     */
    private boolean injected = false;

    BaseGeneralFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Only meaningful after super.onAttach, since super.getContext() is null before; the fix flag
     * is read from the first non-null context and never reread.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Report no context while detached, unless the get-context fix is disabled
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // With a null host context this is reached only when the fix is disabled, which implies
        // the wrapper already exists, so the old wrapper comes back.
        this.initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // The inner null test ensures createComponentManager runs at most once even when two
            // threads race past the outer test.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(final Context context) {
        // Must precede initContext so the host context exists. With an activity host it also
        // triggers onAttach(Activity), which performs the injection first.
        super.onAttach(context);
        this.initContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater result = super.onGetLayoutInflater(bundle);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    protected void injectFragment() {
        if (!this.injected) {
            // The cast requires this instance to be a WebViewFragment; any other subclass throws
            // ClassCastException.
            this.injected = true;
            ((WebViewFragmentComponent)this.generatedComponent()).injectWebViewFragment((WebViewFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrappedContext = this.componentContext;
        // Passes on first attach, when no wrapper exists. Otherwise it throws
        // IllegalStateException if the new activity is not the one the existing wrapper was built
        // on.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectFragment();
    }
}
