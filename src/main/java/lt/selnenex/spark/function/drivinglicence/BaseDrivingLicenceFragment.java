/*
 * Sets up Dagger Hilt field injection for a fragment. The first attach wraps the host context and
 * injects the DrivingLicenceInvalidFragment subclass once, through the component of a single
 * per-instance component manager. getContext returns that same wrapper, and views inflated through
 * onGetLayoutInflater see it too. View models come from a factory the library wraps around the
 * default one.
 */
package lt.selnenex.spark.function.drivinglicence;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import licenceinjection.DrivingLicenceFragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseDrivingLicenceFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created by the first initContext call and never cleared, so later attaches reuse it and
     * getContext keeps returning it.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps injection to one run, since both onAttach overloads call injectFragment.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; Fragment inflates the given
     * layout as the default view.
     */
    BaseDrivingLicenceFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Needs super.onAttach to have run, because super.getContext() is null before then; once the
     * wrapper exists, repeat calls do nothing, so the fix flag reflects the first context only.
     */
    private void initContext() {
        if(this.componentContext == null) {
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
        if(super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            // A null host context gets here only when the fix is disabled, and that flag is set
            // only after a wrapper exists, so the wrapper from the first attach is returned.
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            // Double-checked locking: the second test stops two threads that both saw null from
            // each creating a manager.
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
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
    public void onAttach(Context context) {
        // super.onAttach must come first because it sets the host context. For an activity host it
        // also calls onAttach(Activity), which injects first and turns the call below into a
        // no-op.
        super.onAttach(context);
        this.initContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        LayoutInflater result = super.onGetLayoutInflater(bundle);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    protected void injectFragment() {
        if(!this.injected) {
            this.injected = true;
            DrivingLicenceFragmentComponent component = (DrivingLicenceFragmentComponent)this.generatedComponent();
            // Assumes this instance is a DrivingLicenceInvalidFragment; any other subclass fails
            // the cast with ClassCastException.
            component.injectDrivingLicenceInvalidFragment((DrivingLicenceInvalidFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // On first attach the wrapper is null and the check passes. Later it throws
        // IllegalStateException if the earlier wrapper's activity differs from this one, as with
        // an instance kept across activity recreation.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectFragment();
    }
}
