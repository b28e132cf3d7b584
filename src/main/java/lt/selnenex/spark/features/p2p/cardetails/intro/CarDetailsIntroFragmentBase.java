package lt.selnenex.spark.features.p2p.cardetails.intro;

import Ca.a_2;
import Ga.f_2;
import Ia.c_2;
import Ia.d_2;
import Ia.e_2;
import cardetailsintroinjection.CarDetailsIntroFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for CarDetailsIntroFragment; it creates its component manager, wraps its context and
 * injects it once when first attached.
 */
public abstract class CarDetailsIntroFragmentBase extends Fragment implements c_2 {
  // Lazily created on first access. See componentManager().
  private volatile f_2 generatedManager;

  // Wraps the host context; set up by initializeContext().
  private ContextWrapper componentContext;

  // When set, getContext() wraps a context even while the host has none.
  private boolean defaultContextFlag;

  private final Object componentLock = new Object();

  private boolean injected = false;

  CarDetailsIntroFragmentBase() {
  }

  /**
   * Initializes the context if it hasn't regardless of whether or not the context exists.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      // Computed once, together with the first wrapper.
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
        // Checked again inside the lock so concurrent first calls share a single manager.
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
    // Views inflated here see the wrapped context instead of the plain host context.
    return layoutInflater.cloneInContext(f_2.d(layoutInflater, this));
  }

  protected void injectOnce() {
    // Guards against injecting twice, since both onAttach overloads end up here.
    if (!injected) {
      injected = true;
      ((CarDetailsIntroFragment_GeneratedInjector) c()).injectCarDetailsIntroFragment((CarDetailsIntroFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is built only once, so a later attach must come from the same activity that it
    // unwraps to.
    d_2.c(wrappedContext == null || f_2.e(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectOnce();
  }
}
