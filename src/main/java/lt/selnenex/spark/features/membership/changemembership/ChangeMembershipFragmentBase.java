package lt.selnenex.spark.features.membership.changemembership;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import changemembershipinjection.ChangeMembershipFragment_GeneratedInjector;

/**
 * Base for the change-membership fragment. It lazily creates the component manager, wraps the
 * context, and injects the fragment once on attach.
 */
public abstract class ChangeMembershipFragmentBase extends Fragment implements c_2 {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  ChangeMembershipFragmentBase() {
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  @Override
  public Context getContext() {
    // Returns null when the fragment is detached, unless a wrapper exists and disableGetContextFix
    // allows it to keep being returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeContext() {
    // The wrapper and the flag are computed only once, from the first context the fragment sees.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      disableGetContextFix = Ca.a_2.a(super.getContext());
    }
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  public final f_2 getComponentManager() {
    // Double-checked locking on a volatile field, so only one manager is ever created and it is
    // safely visible to other threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so that inflated views use the wrapped context.
    return layoutInflater.cloneInContext(f_2.d(layoutInflater, this));
  }

  /**
   * Inject this fragment if needed. This method is called inside {@link #onAttach(Context)} after
   * the {@link Context} has be initialized.
   */
  protected void injectFragment() {
    // The flag is set before injection, so injection runs at most once even across several attach
    // calls.
    if (!injected) {
      injected = true;
      ((ChangeMembershipFragment_GeneratedInjector) this.c()).injectChangeMembershipFragment((ChangeMembershipFragment) e_2.a(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails when the fragment is reattached to a different activity than the one it first wrapped.
    d_2.c(contextWrapper == null
      || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
