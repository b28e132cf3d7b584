/*
 * Hooks a downgrade-membership fragment into Hilt. Attaching wraps the host context, then injects
 * the DowngradeMembershipFragment subclass from a component reached through a lazily created,
 * lock-guarded component manager. The wrapper and the injected flag last for the life of the
 * instance, so a second attach reuses them instead of rebuilding.
 */
package lt.selnenex.spark.features.membership.solrato;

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

import downgradeinjection.DowngradeMembershipFragment_GeneratedInjector;

public abstract class DowngradeMembershipFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Shared between threads through double-checked locking; the volatile write publishes the
   * manager once it is created.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectFragment; it is set once and never reset.
   */
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  DowngradeMembershipFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      // Returning null tells callers the fragment has no host context; the cached wrapper is
      // returned only when the host context exists or the fix is disabled.
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This flag is taken from the same host context at the same moment as the wrapper, so later
      // getContext calls follow the setting from the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    // An overridable hook; getComponentManager calls it only while no manager exists, and only
    // while holding the lock.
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
    // super.onAttach runs first so the fragment is attached to its host before its context is
    // wrapped and its fields are injected.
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
      injected = true;
      ((DowngradeMembershipFragment_GeneratedInjector) this.generatedComponent()).injectDowngradeMembershipFragment((DowngradeMembershipFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // If a wrapper exists from an earlier attach, the activity it wraps must be this one;
    // otherwise the attach fails with the message below.
    Preconditions.checkState(contextWrapper == null
      || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
