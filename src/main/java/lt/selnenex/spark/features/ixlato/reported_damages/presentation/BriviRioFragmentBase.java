package lt.selnenex.spark.features.ixlato.reported_damages.presentation;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import brivirio.BriviRioFragment_GeneratedInjector;

/**
 * Subclasses must live in this package, since the constructor is package-private.
 */
public abstract class BriviRioFragmentBase extends Fragment
    implements c_2 {
  // Holds a reference to the component manager, null until the first access.
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  BriviRioFragmentBase() {}

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Holds a reference to the context wrapper. It is lazily populated, null until the wrapper has
  // been created.
  private ContextWrapper componentContext;

  // Cached result of the context check made alongside the wrapper; read by getContext().
  private boolean hasHiltContext;

  /**
   * Runs its body once. The wrapper and the flag are always set together, so getContext() sees a
   * consistent pair.
   */
  private void ensureContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      hasHiltContext = Ca.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // This returns null only while the host context is absent and no earlier check set the flag.
    // Otherwise the wrapper is built on demand and returned in place of the host context.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  public final f_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking. The volatile field lets the unlocked first read see a fully built
      // manager, and the second check stops two threads from each creating one.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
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
    // The inflater is cloned so the one from super is left unchanged.
    return inflater.cloneInContext(
        f_2.d(inflater, this));
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so a re-entrant or second attach cannot inject
      // twice.
      injected = true;
      ((BriviRioFragment_GeneratedInjector) this.c())
          .injectBriviRioFragment((BriviRioFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper stored before this attach is read first, so a null value means this is the first
    // attach and the check passes.
    ContextWrapper wrappedContext = componentContext;
    d_2.c(wrappedContext == null
            || f_2.e(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    // This only builds the wrapper if it is still null; a repeat attach reuses the first one.
    ensureContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
