/*
 * Connects a billing-history fragment to Hilt. It builds a per-fragment component manager on
 * demand, wraps the host context so lookups go through that component, and injects the
 * MembershipBillingHistoryFragment subclass during attach. The order matters: the context wrapper
 * is set up before injection. Injection happens at most once per instance, even though both
 * onAttach overloads call it.
 */
package lt.selnenex.spark.features.membership.billinghistory.billinglist;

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

import billinghistoryinjection.MembershipBillingHistoryFragment_GeneratedInjector;

public abstract class MembershipBillingHistoryFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * This flag is read from the host context at the same time the wrapper is built; while it is
   * false, getContext reports null whenever the fragment has no host context.
   */
  private boolean disableGetContextFix;

  MembershipBillingHistoryFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt build view models for this fragment from its component, and falls back to the
    // superclass's default factory for the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeContext() {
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
        // The second null check, inside the lock, stops two racing threads from each creating a
        // manager.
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
    // This runs after super.onAttach and initializeContext, so the fragment is attached and the
    // wrapper exists when fields are injected.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Inject this fragment if needed. This method is called inside {@link #onAttach(Context)} after
   * the {@link Context} has be initialized.
   */
  protected void injectFragment() {
    if (!injected) {
      // The flag is marked before the injector runs and never reset, so a re-attach of the same
      // instance keeps the objects injected the first time.
      injected = true;
      ((MembershipBillingHistoryFragment_GeneratedInjector) this.generatedComponent()).injectMembershipBillingHistoryFragment((MembershipBillingHistoryFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects attaching to a different activity, because initializeContext never rebuilds the
    // wrapper and the first host's wrapper would keep serving getContext.
    Preconditions.checkState(contextWrapper == null
      || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
