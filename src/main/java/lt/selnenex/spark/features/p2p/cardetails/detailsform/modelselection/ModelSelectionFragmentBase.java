package lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection;

import Ca.a_2;
import Ga.f_2;
import Ia.c_2;
import Ia.d_2;
import Ia.e_2;
import modelselectioninjection.ModelSelectionFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for ModelSelectionFragment; it creates its component manager, wraps its context and injects
 * it once when first attached.
 */
public abstract class ModelSelectionFragmentBase extends Fragment implements c_2 {
  // Lazily created on first access. See componentManager().
  private volatile f_2 generatedManager;

  // Wraps the host context; set up by initializeContext().
  private ContextWrapper componentContext;

  // When set, getContext() wraps a context even while the host has none.
  private boolean defaultContextFlag;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ModelSelectionFragmentBase() {
  }

  /**
   * Initializes the context if it hasn't regardless of whether or not the context exists.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      // Read while the first wrapper is built and never updated afterwards.
      defaultContextFlag = a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c() {
    return componentManager().c();
  }

  /**
   * Returns the wrapped context; null while there is no host context, unless defaultContextFlag is set.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !defaultContextFlag) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public final f_2 componentManager() {
    if (generatedManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two threads racing past the first check create only one
        // manager.
        if (generatedManager == null) {
          generatedManager = createComponentManager();
        }
      }
    }
    return generatedManager;
  }

  /**
   * Creates the component manager for this fragment.
   *
   * <p>Subclasses may override this to supply their own instance.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context rather than the host's, so their lookups resolve
    // through this fragment.
    return layoutInflater.cloneInContext(f_2.d(layoutInflater, this));
  }

  protected void injectOnce() {
    // Both onAttach overloads call this, so the flag keeps members from being injected twice in
    // one attach.
    if (!injected) {
      injected = true;
      ((ModelSelectionFragment_GeneratedInjector) c()).injectModelSelectionFragment((ModelSelectionFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach is allowed only with the same activity the stored wrapper unwraps to; the
    // wrapper is never rebuilt, so a different activity would leave a stale context behind.
    d_2.c(wrappedContext == null || f_2.e(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectOnce();
  }
}
