/*
 * Gives a fragment Hilt injection: on attach it wraps the host context once, then injects this
 * instance at most once through the component that generatedComponent() reads from a lazily built
 * FragmentComponentManager. The component is cast to MyProfileFragmentComponent. getContext() and
 * onGetLayoutInflater() hand out wrapped contexts, and the view-model factory is wrapped too. Both
 * onAttach overloads share the contextWrapper and injected state, so whichever runs first does the
 * work.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import myprofile.MyProfileFragmentComponent;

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
 * Base for a fragment whose injection goes through the component returned by generatedComponent(); each instance
 * must be attached to one Activity only.
 */
public abstract class HiltMyProfileFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until ensureContextWrapper() runs with a non-null base context; from then on it is kept
   * and returned by getContext().
   */
  private ContextWrapper contextWrapper;

  /**
   * Stays false until the wrapper is built, so before that getContext() returns null whenever the
   * base context is null.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so a thread that sees it non-null outside the lock also sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to one call even when both onAttach overloads run or the fragment is attached
   * again.
   */
  private boolean injected = false;

  /**
   * The layout id goes to Fragment(int), whose default onCreateView inflates that layout.
   */
  HiltMyProfileFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Runs once: after the wrapper is set, later calls change neither it nor disableGetContextFix, even if
   * the fragment is attached again.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * After detach the base context is null: with the flag false this returns null, with it true the
   * old wrapper is still returned, since the flag can only be true once the wrapper exists.
   */
  @Override
  @CallSuper
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /**
   * Wraps super's default factory through Hilt's factory, which keeps super's as its fallback.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, the inner one
    // stops two threads that both saw null from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // This is the only caller of the overridable createComponentManager(), so it runs at
          // most once per instance.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // Called first so super.getContext() is set before the wrapper is built from it; when the host
    // is an Activity this also runs onAttach(Activity), which usually does the wrapping and
    // injection.
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a fresh wrapper, so views inflated for this fragment see a context tied to
    // it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects the Fragment through the generated component, only on the first attach.
   */
  protected void injectFragment() {
    if (!injected) {
      // Set before inject runs, so a nested call skips it and a failed injection is not retried;
      // the casts need the component to implement MyProfileFragmentComponent and this to be a
      // MyProfileFragment.
      injected = true;
      ((MyProfileFragmentComponent) generatedComponent()).inject((MyProfileFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to the same Activity; a fragment kept
    // across Activity recreation meets a new Activity here and the check fails with the message
    // below.
    Preconditions
        .checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
