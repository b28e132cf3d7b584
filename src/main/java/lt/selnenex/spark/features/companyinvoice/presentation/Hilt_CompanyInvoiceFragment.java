/*
 * Runs Dagger Hilt injection when this fragment is attached, and makes its context and layout
 * inflater carry the fragment's component. Both onAttach overloads build the context wrapper first
 * and then call injectFragment. injectFragment gets the component from a component manager made on
 * first use and passes the concrete fragment to it. The injected flag and the null checks on the
 * wrapper and manager turn repeat calls into no-ops, so either attach path, or both, can run.
 */
package lt.selnenex.spark.features.companyinvoice.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import companyinvoice.CompanyInvoiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CompanyInvoiceFragment extends Fragment implements GeneratedComponentManager<Object> {
    private boolean disableGetContextFix;
    /**
     * Null until the first attach or permitted getContext call, then kept; onAttach(Activity)
     * checks every later activity against it.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so a thread reading it outside the lock in getComponentManager sees a fully
     * assigned manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before the component call, so a second attach never injects twice.
     */
    private boolean injected;
    private final Object componentLock = new Object();

    Hilt_CompanyInvoiceFragment(int contentLayoutId) {
        // The layout id goes to Fragment, which inflates the content view from it.
        super(contentLayoutId);
        this.injected = false;
    }

    /**
     * Builds the wrapper only while it is still null, so later calls keep the first wrapper and
     * the disableGetContextFix value read with it.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // disableGetContextFix stays false until initComponentContext runs, so before the first
        // attach a null host always yields null. Once the flag is read as true, a later null host
        // still returns the earlier wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps Fragment's own default factory, so ViewModels requested without an explicit
        // factory go through DefaultViewModelFactories for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager is set, and
        // the second check under componentLock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected so a subclass can supply another manager; getComponentManager calls it at most
     * once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, in the same order as the Activity overload.
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper around itself, so views inflated for this fragment
        // see a context tied to the fragment instead of just the host.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // The cast through UnsafeCasts assumes this object is an InvoiceCompanyFormFragment; the
        // component's inject method then fills that subclass's fields.
        this.injected = true;
        ((CompanyInvoiceComponent) generatedComponent()).injectInvoiceCompanyFormFragment((InvoiceCompanyFormFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because the wrapper is still null. A later attach with a
        // different activity than the wrapper's fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
