package lt.selnenex.spark.features.menu.myaccount.changepassword.presentation;

import app.changepassword.ChangePasswordFragmentInjector;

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

/**
 * Base for a fragment that gets its fields injected on first attach. A retained instance
 * re-attached to another activity fails the check in onAttach(Activity).
 */
public abstract class ChangePasswordFragmentBase extends Fragment implements c_2 {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean contextAvailable;

  ChangePasswordFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
    if (this.componentContext == null) {
      // Set only once. Later attaches reuse this wrapper, so it stays tied to the first context.
      this.componentContext = f_2.b(super.getContext(), this);
      this.contextAvailable = Ca.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c() {
    return componentManager().c();
  }

  @Override
  public Context getContext() {
    // Before the first attach there is no context of its own, so this returns null instead of
    // building the wrapper too early.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public final f_2 componentManager() {
    if (componentManager  == null) {
      // Double-checked locking. The volatile field makes the published manager visible to other
      // threads, and the lock ensures only one is created.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Called once, from {@link #componentManager()}.
   */
  protected f_2 createComponentManager()  {
    return new f_2(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated by this fragment see the wrapped context, not the plain one.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload does not inject again in
      // the same attach.
      injected = true;
      ((ChangePasswordFragmentInjector) c()).injectChangePasswordFragment((ChangePasswordFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A first attach finds the wrapper still null. Any later attach must come from the same
    // activity the wrapper was built on.
    d_2.c(
        wrapper == null || f_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

    private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  // Whether this fragment has already been injected.
  private boolean injected = false;
}
