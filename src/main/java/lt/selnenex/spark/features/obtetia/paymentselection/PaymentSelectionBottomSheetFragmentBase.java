/*
 * Gives a bottom-sheet dialog fragment Hilt injection. The component is reached through a
 * FragmentComponentManager made on the first call to getComponentManager(). The component's
 * injector fills the fragment's members once, during the first attach. Each onAttach overload
 * attaches through the framework, ensures a single context wrapper, then injects. The wrapper, the
 * injected flag and the fix flag persist across reattaches. getContext(), the inflater and the
 * default ViewModel factory are all adapted through Hilt helpers.
 */
package lt.selnenex.spark.features.obtetia.paymentselection;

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

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import paymentselection.PaymentSelectionBottomSheetFragment_GeneratedInjector;

public abstract class PaymentSelectionBottomSheetFragmentBase extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {
  // Holds a reference to the component manager, null until the first access.
  private volatile FragmentComponentManager componentManager;

  /**
   * Synchronizes only the lazy first creation in getComponentManager().
   */
  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  /**
   * Package-private constructor, so subclasses must be declared in this package.
   */
  PaymentSelectionBottomSheetFragmentBase() {}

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
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set together with the wrapper and only then, so before the first ensureContext() it reads
      // false.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      // Returns null while unattached and before any wrapper exists. If the flag was true, a null
      // host context later still yields the cached wrapper.
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the framework default factory as the delegate for Hilt's fragment ViewModel factory.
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
    // Each call wraps the inflater's own context with this fragment, separate from
    // componentContext.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Second check under the lock prevents a duplicate manager when two threads both saw
          // null outside it.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PaymentSelectionBottomSheetFragment_GeneratedInjector) this.generatedComponent())
          .injectPaymentSelectionBottomSheetFragment((PaymentSelectionBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Checks a reattach against the activity held by the existing wrapper; a mismatch throws
    // IllegalStateException, and a null wrapper skips the comparison.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    // Does nothing on a reattach because the injected flag is already true.
    inject();
  }
}
