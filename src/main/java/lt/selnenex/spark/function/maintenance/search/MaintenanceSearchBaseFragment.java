/*
 * Attaches Hilt injection to a fragment. On the first attach the host context is wrapped and kept,
 * then the lazily created component is cast to MaintenanceSearchFragment_GeneratedInjector and
 * injects this instance as a MaintenanceSearchFragment, once. The cached wrapper is what
 * getContext returns, the inflater is rebased on a wrapper, and the ViewModel factory goes through
 * Hilt, so lookups reach the fragment's component.
 */
package lt.selnenex.spark.function.maintenance.search;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import searchinjector.MaintenanceSearchFragment_GeneratedInjector;

/**
 * Base fragment that injects {@link MaintenanceSearchFragment} when it is attached.
 */
public abstract class MaintenanceSearchBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  // Lazily initialized in getComponentManager().
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  /**
   * Prevents a second injection when both onAttach overloads run for one attach, as androidx does
   * when the host has an activity.
   */
  private boolean injected = false;
  /**
   * Set once and kept across attaches; onAttach(Activity) ensures a later attach uses the same
   * activity.
   */
  private  ContextWrapper contextWrapper;
  /**
   * While false, getContext returns null instead of the cached wrapper whenever the fragment has
   * no base context.
   */
  private boolean disableGetContextFix;

  MaintenanceSearchBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: detached fragment, flag false, so the result is null; flag true returns the wrapper
    // from the last attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels created by default go through Hilt's factory, wrapping the one the fragment would
    // otherwise use.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @see #generatedComponent()
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          // Runs under the lock after a second null check, so racing threads get one shared
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager that is used by {@link #getComponentManager()}. Subclasses can
   * override this method.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Must follow super.onAttach, since the wrapper is built from the now-attached base context.
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked first so a nested call does nothing; a failed injection stays marked and is skipped
      // later.
      injected = true;
      ((MaintenanceSearchFragment_GeneratedInjector) generatedComponent()).injectMaintenanceSearchFragment(UnsafeCasts.<MaintenanceSearchFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Succeeds when no wrapper exists yet or the wrapper's activity is this one; a different
    // activity throws.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
