/*
 * Lets a Hilt component inject a change-password fragment when it attaches. On attach, initContext
 * wraps the base context once, then injectIfNeeded gets the component from a lazily built manager
 * and injects the concrete ChangePasswordFragment at most once. getContext, the layout inflater
 * and the view-model factory then hand out that wrapper or component, so views and view models
 * built later share the same dependencies.
 */
package lt.selnenex.spark.features.menu.myaccount.changepassword.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.changepassword.ChangePasswordFragmentInjector;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class ChangePasswordFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean disableGetContextFix;

  /**
   * Passes the layout resource to Fragment, so its default view creation inflates that layout.
   */
  ChangePasswordFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
    // The wrapper and the flag both come from the first non-null base context and are kept after
    // that.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix on, a detached fragment reports no context rather than a wrapper around an old
    // one.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // The outer check skips locking once the manager exists; the inner check stops two threads
    // from each creating a manager.
    if (componentManager  == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Called once, from {@link #componentManager()}.
   */
  protected FragmentComponentManager createComponentManager()  {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    // Calling super first sets super.getContext(), which initContext builds the wrapper from.
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    // The flag is set before injecting, so whichever onAttach overload runs later finds it true
    // and does not inject again.
    if (!injected) {
      injected = true;
      ((ChangePasswordFragmentInjector) generatedComponent()).injectChangePasswordFragment((ChangePasswordFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // On the first attach wrapper is null and the check passes; attached to activity A and then to
    // activity B, findActivity returns A and the check throws.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

    private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Whether this fragment has already been injected.
  private boolean injected = false;
}
