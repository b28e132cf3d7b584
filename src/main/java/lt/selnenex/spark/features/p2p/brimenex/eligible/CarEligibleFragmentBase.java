package lt.selnenex.spark.features.p2p.brimenex.eligible;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import eligibilityinjection.CarEligibleFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for CarEligibleFragment; it creates its component manager, wraps its context and injects it
 * once when first attached.
 */
public abstract class CarEligibleFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Lazily created on first access. See componentManager().
  private volatile FragmentComponentManager generatedManager;

  // Wraps the host context; set up by initializeContext().
  private ContextWrapper componentContext;

  // When set, getContext() wraps a context even while the host has none.
  private boolean disableGetContextFix;

  private final Object componentLock = new Object();

  private boolean injected = false;

  CarEligibleFragmentBase() {
  }

  /**
   * Initializes the context if it hasn't regardless of whether or not the context exists.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the wrapped context; null while there is no host context, unless disableGetContextFix is set.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (generatedManager == null) {
      synchronized (componentLock) {
        // Second check under the lock prevents two managers from being created.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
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
    // The cloned inflater carries the wrapped context into every inflated view.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  protected void injectOnce() {
    // Prevents double injection when both onAttach overloads run.
    if (!injected) {
      injected = true;
      ((CarEligibleFragment_GeneratedInjector) generatedComponent()).injectCarEligibleFragment((CarEligibleFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Reattaching to a different activity fails, because the context wrapper stays bound to the
    // first one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectOnce();
  }
}
