/*
 * Gives a fragment Hilt dependency injection. A FragmentComponentManager is created on first use
 * and supplies the component, and the component's injector fills this fragment's members on the
 * first attach. Each onAttach overload calls the framework first, then builds a context wrapper
 * once, then injects. After that, getContext() and the layout inflater hand out wrapped contexts
 * instead of the bare host context.
 */
package lt.selnenex.spark.features.dalsanex.presentation;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dalsanex.DalsaNexFragment_GeneratedInjector;

public abstract class DalsaNexFragmentBase extends Fragment
    implements GeneratedComponentManager<Object> {
  // Holds a reference to the component manager, null until the first access.
  private volatile FragmentComponentManager componentManager;

  /**
   * Used only to guard the first creation of componentManager in getComponentManager().
   */
  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  /**
   * Package-private, so only classes in this same package can extend this base.
   */
  DalsaNexFragmentBase() {}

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
      // Read in the same step that builds the wrapper, so the flag stays false until the first
      // ensureContext() call.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach the flag is still false, so a null host context gives null. Once the
    // wrapper exists and the flag came back true, a later null host context still returns that
    // earlier wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock because another thread may have created the manager while
        // this one waited; the volatile field makes that write visible.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so super.getContext() is already non-null when the wrapper is
    // built, and before inject() so getContext() returns the wrapper from then on.
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DalsaNexFragment_GeneratedInjector) this.generatedComponent())
          .injectDalsaNexFragment((DalsaNexFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If an earlier attach already built a wrapper, the activity it wraps must be this one; a
    // different activity makes checkState throw IllegalStateException.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
