/*
 * Connects a billing-details fragment to Hilt injection. On attach it wraps the host context in a
 * component-aware wrapper and creates the component manager on first use. It then injects the
 * MembershipBillingDetailsFragment subclass through that component, once per instance. getContext,
 * the layout inflater and the default view-model factory all go through that wrapper or component,
 * so the subclass has its dependencies once super.onAttach returns.
 */
package lt.selnenex.spark.features.membership.billinghistory.billingdetails;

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

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import billingdetailsinjection.MembershipBillingDetailsFragment_GeneratedInjector;

public abstract class MembershipBillingDetailsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * getComponentManager creates this lazily; it is volatile so that the unlocked null check sees a
   * fully built object.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  MembershipBillingDetailsFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach the host context is null, and unless the fix is disabled this returns null
    // instead of the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeContext() {
    // The body runs only once per instance, so later attaches keep the first wrapper and the first
    // flag value.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapped context makes views inflated by this fragment see the
    // component-aware context rather than the plain host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Inject this fragment if needed. This method is called inside {@link #onAttach(Context)} after
   * the {@link Context} has be initialized.
   */
  protected void injectFragment() {
    if (!injected) {
      // Both onAttach overloads reach this method, so the flag, set first and never cleared,
      // limits injection to a single run per fragment instance.
      injected = true;
      ((MembershipBillingDetailsFragment_GeneratedInjector) this.generatedComponent()).injectMembershipBillingDetailsFragment((MembershipBillingDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper kept from an earlier attach must belong to this same activity; otherwise the check
    // fails with the message below, because the cached wrapper would still point at the old host.
    Preconditions.checkState(contextWrapper == null
      || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
