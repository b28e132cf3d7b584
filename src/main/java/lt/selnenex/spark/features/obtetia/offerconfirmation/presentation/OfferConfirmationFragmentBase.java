/*
 * Provides Hilt injection for a dialog fragment. A lazily created FragmentComponentManager
 * supplies the component. Its injector receives this instance cast to
 * OfferConfirmationDialogFragment. That injection runs once, from whichever onAttach overload
 * arrives first, after the framework attach and the one-time context wrapper. getContext() returns
 * that wrapper once attached, and onGetLayoutInflater() clones the inflater over a fresh wrapper.
 * Reattaching to a different activity is refused by a state check.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation;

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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import offerconfirmation.OfferConfirmationFragment_GeneratedInjector;

public abstract class OfferConfirmationFragmentBase extends DialogFragment
    implements GeneratedComponentManager<Object> {
  // Holds a reference to the component manager, null until the first access.
  private volatile FragmentComponentManager componentManager;

  /**
   * Held only for the first creation of the component manager.
   */
  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  /**
   * Package-private; only code in this package can subclass it.
   */
  OfferConfirmationFragmentBase() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Holds a reference to the context wrapper. It is lazily populated, null until the wrapper has
  // been created.
  private ContextWrapper componentContext;

  // Cached result of the context check made alongside the wrapper; read by getContext().
  private boolean disableGetContextFix;

  private void ensureContext() {
    if (componentContext == null) {
      // Wraps the host context; runs only while componentContext is null, so the first successful
      // attach fixes the wrapper for the instance.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: queried before attach, the host context is null and the flag is false, so null
    // comes back. After attach, the wrapper from ensureContext() is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default ViewModel factory in Hilt's fragment factory, with the default
    // as delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so at most one manager is created per instance.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Subclasses may override this to supply a different manager; it is reached only through
    // getComponentManager().
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfferConfirmationFragment_GeneratedInjector) this.generatedComponent())
          .injectOfferConfirmationFragment((OfferConfirmationDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Requires a reattach to use the activity already wrapped; a different activity throws
    // IllegalStateException. A first attach, with no wrapper yet, always passes.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
