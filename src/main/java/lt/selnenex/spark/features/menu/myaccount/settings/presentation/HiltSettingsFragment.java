package lt.selnenex.spark.features.menu.myaccount.settings.presentation;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import settings.SettingsFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for a fragment whose injection goes through the component returned by c(); each instance
 * must be attached to one Activity only.
 */
public abstract class HiltSettingsFragment extends Fragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean hasBaseContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltSettingsFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Runs once: after the wrapper is set, later calls change neither it nor hasBaseContext, even if
   * the fragment is attached again.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      hasBaseContext = Ca.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c() {
    return componentManager().c();
  }

  @Override
  @CallSuper
  public Context getContext() {
    // Returns null only while the fragment has no context and none was recorded when the wrapper
    // was made; otherwise the same wrapper every time.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2
        .b(this, super.getDefaultViewModelProviderFactory());
  }

  public final f_2 componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check inside the lock keeps a racing thread from creating another.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager that should be used by this Fragment.
   */
  @NonNull
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.d(inflater, this));
  }

  /**
   * Injects the Fragment through the generated component, only on the first attach.
   */
  protected void injectFragment() {
    // Both onAttach overloads call this, so the flag keeps injection to a single run per instance.
    if (!injected) {
      injected = true;
      ((SettingsFragmentComponent) c()).inject((SettingsFragment) e_2.a(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper: on a first attach the wrapper is still null and the check
    // passes; on a later attach it must match the new activity.
    ContextWrapper wrapper = contextWrapper;
    d_2
        .c(wrapper == null || f_2.e(wrapper) == activity,
            "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
