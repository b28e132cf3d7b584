/*
 * Wires Hilt into a GalriVexFragment subclass. Attaching builds a context wrapper and then injects
 * the fragment through the component from a lazily created FragmentComponentManager, cast to
 * GalriVexFragmentInjector. The fragment's context, its layout inflater and its default ViewModel
 * factory are all routed through Hilt. The cached wrapper and an injected flag make repeated
 * attaches cheap, and a check rejects attaching to a different activity.
 */
package lt.selnenex.spark.features.p2p.hosting.invoice.presentation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import host.invoice.GalriVexFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class GalriVexFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Cached context wrapper; it is not cleared on detach, which is why getContext checks the
   * underlying context first.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Read without the lock on the fast path, so it must be volatile for safe publication.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  GalriVexFragmentBase() {
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Every call goes through componentManager, so the manager is created on the first component
   * request, whichever method makes it.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: after detach with the flag false, this returns null; with the flag true it skips
    // the check and returns the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock, because another thread may have created the manager while
        // this one waited.
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // The wrapper is set up first and injection second; the injected flag turns any further attach
    // into a no-op.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injects the fragment's dependencies only on the first attach.
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((GalriVexFragmentInjector) this.generatedComponent()).injectGalriVexFragment((GalriVexFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs before initializeContext, so it compares the new activity against the wrapper from an
    // earlier attach, not one just built.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
