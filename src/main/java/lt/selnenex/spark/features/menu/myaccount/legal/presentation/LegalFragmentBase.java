/*
 * Lets a Hilt component inject a legal-information fragment on attach. initContext wraps the first
 * base context once; injectIfNeeded then uses the lazily created component manager to inject the
 * concrete LegalFragment at most once. getContext, the layout inflater and the default view-model
 * factory all go through that wrapper or component, so later views and view models share the same
 * dependencies.
 */
package lt.selnenex.spark.features.menu.myaccount.legal.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import legal.LegalFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class LegalFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean disableGetContextFix;

  LegalFragmentBase(int contentLayoutId) {
    // Hands the layout resource to Fragment so its default view creation inflates that layout.
    super(contentLayoutId);
  }

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
    // Only the first call builds anything; later attaches keep the original wrapper and flag.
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
    // With the fix enabled, a detached fragment yields null instead of a wrapper around an old
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with the component's, so view models requested here can get
    // injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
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
    // super first, so super.getContext() is set before initContext builds the wrapper from it.
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater in a wrapped context gives inflated views access to the component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((LegalFragmentInjector) generatedComponent()).injectLegalFragment((LegalFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // First attach has no wrapper and passes; reattaching to a different activity than the
    // wrapper's throws.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

    /**
     * volatile publishes a manager created under the lock to threads reading it without the lock.
     */
    private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Whether this fragment has already been injected.
  private boolean injected = false;
}
