/*
 * Gives a fragment subclass Hilt field injection and a context tied to its own component. The
 * first onAttach wraps the host context through FragmentComponentManager, then injectOnce casts
 * the lazily built component to the injector interface and injects the subclass instance. From
 * then on, getContext and onGetLayoutInflater return wrapped contexts, and
 * getDefaultViewModelProviderFactory relies on Hilt's factory. The wrapper, manager and injected
 * flag are per-instance state, each set at most once.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform;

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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import detailsinjection.CarDetailsFormFragment_GeneratedInjector;

public abstract class InjectableCarDetailsFormFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in componentManager sees a manager assigned under componentLock.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Created on the first setup and never cleared; onAttach(Activity) compares its activity with
   * the new host.
   */
  private ContextWrapper componentContext;

  private final Object componentLock = new Object();

  // Will be set at attach time
  private boolean injected = false;

  /**
   * Only set along with the wrapper, so it is false before the first attach and getContext returns
   * null then.
   */
  private boolean disableGetContextFix;

  /**
   * Package-private no-argument constructor, so only classes in this package can extend it.
   */
  InjectableCarDetailsFormFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  // Lazily fetch or create the componentContext
  private void setupComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  @Override
  public Context getContext() {
    // A null host with the fix enabled gives null; with the fix disabled the wrapper from an
    // earlier attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    setupComponentContext();
    return componentContext;
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // DefaultViewModelFactories is given this fragment and the superclass default factory, and the
    // factory it returns is this fragment's default.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  /**
   * Returns the component manager, creating it once under componentLock.
   */
  public final FragmentComponentManager componentManager() {
    // The second null check under the lock stops two threads that both saw null from each creating
    // a manager.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager. This can be overridden to return a different FragmentComponentManager
   * implementation.
   */
  protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach, super.getContext() holds the host, which the wrapper needs before
    // injection.
    setupComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Re-create the LayoutInflater with the component manager's context wrapper.
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater's context afresh, tying inflated views to this fragment's
    // component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original,  this));
  }
  /**
   * Both onAttach overloads call this; the flag is set first, so later calls skip injection.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast but is safe in the only correct use case:
      // CarDetailsFormFragment extends InjectableCarDetailsFormFragment
      ((CarDetailsFormFragment_GeneratedInjector) generatedComponent())
          .injectCarDetailsFormFragment(UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before setup, so it is null on the first attach and the previous wrapper on any later
    // one.
    ContextWrapper wrappedContext = this.componentContext;
    // Fails with the given message if this instance is attached to a different activity, since its
    // cached wrapper and injected fields stay bound to the first one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupComponentContext();
    injectOnce();
  }
}
