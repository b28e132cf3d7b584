package lt.selnenex.spark.function.map.charging;

import charginginjector.HowToChargeFragment_GeneratedInjector;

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
 * Base fragment that injects {@link HowToChargeFragment} when it is attached.
 */
public abstract class HowToChargeBaseFragment extends Fragment implements c_2 {
  // Lazily initialized in getComponentManager().
  private volatile f_2 componentManager;
  /**
   * Guards only the first creation of componentManager; the volatile read lets later calls skip
   * the lock.
   */
  private final Object lock = new Object();
  private boolean injected = false;
  private  ContextWrapper contextWrapper;
  private boolean contextFallbackEnabled;

  HowToChargeBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Built once from the first attached context; later attaches reuse it, so the host must not
      // change.
      contextWrapper = f_2.b(super.getContext(), this);
      contextFallbackEnabled = Ca.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  @Override
  public Context getContext() {
    // With no host context and the fallback flag off, this returns null like a detached fragment
    // instead of a stale wrapper.
    if (super.getContext() == null && !contextFallbackEnabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @see #c()
   */
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // Second check under the lock stops two threads that both saw null from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager that is used by {@link #getComponentManager()}. Subclasses can
   * override this method.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context built from this inflater and fragment, not the
    // bare activity.
    return inflater.cloneInContext(
        f_2.d(inflater, this));
  }

  protected void injectIfNeeded() {
    // The flag is set before the injector call, so re-entrant or repeated attach callbacks inject
    // exactly once.
    if (!injected) {
      injected = true;
      ((HowToChargeFragment_GeneratedInjector) c()).injectHowToChargeFragment(e_2.<HowToChargeFragment>a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is accepted only when the wrapper's base is the same activity; a different
    // one fails this check.
    d_2.c(
        contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
