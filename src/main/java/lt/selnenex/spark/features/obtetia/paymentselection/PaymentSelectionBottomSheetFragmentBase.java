package lt.selnenex.spark.features.obtetia.paymentselection;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import paymentselection.PaymentSelectionBottomSheetFragment_GeneratedInjector;

public abstract class PaymentSelectionBottomSheetFragmentBase extends BottomSheetDialogFragment
    implements c_2 {
  // Holds a reference to the component manager, null until the first access.
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  /**
   * Subclasses must live in this package, since the constructor is package-private.
   */
  PaymentSelectionBottomSheetFragmentBase() {}

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  // Holds a reference to the context wrapper. It is lazily populated, null until the wrapper has
  // been created.
  private ContextWrapper componentContext;

  // Cached result of the context check made alongside the wrapper; read by getContext().
  private boolean hasHiltContext;

  /**
   * Runs its body once. The wrapper and the flag are set as a pair from the same super context,
   * and getContext() depends on both.
   */
  private void ensureContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      hasHiltContext = Ca.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // This returns null only while the host context is missing and the flag is false. Otherwise
    // the wrapper is created if absent and returned.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
    // The inflater is cloned so the inflater from super is left as it was.
    return inflater.cloneInContext(
        f_2.d(inflater, this));
  }

  public final f_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking. Without volatile, the unlocked read could see a partly built
      // manager; the inner check prevents a duplicate under contention.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeated or re-entrant attaches through either
      // overload inject only once.
      injected = true;
      ((PaymentSelectionBottomSheetFragment_GeneratedInjector) this.c())
          .injectPaymentSelectionBottomSheetFragment((PaymentSelectionBottomSheetFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is read before ensureContext(). A null value means this is the first attach and passes;
    // a later attach must supply the same activity the wrapper was built over.
    ContextWrapper wrappedContext = componentContext;
    d_2.c(wrappedContext == null
            || f_2.e(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
