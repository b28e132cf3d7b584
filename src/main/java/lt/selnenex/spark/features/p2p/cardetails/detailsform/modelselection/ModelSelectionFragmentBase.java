package lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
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
public abstract class ModelSelectionFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Lazily created on first access. See componentManager().
  private volatile FragmentComponentManager generatedManager;

  // Wraps the host context; set up by initializeContext().
  private ContextWrapper componentContext;

  // When set, getContext() wraps a context even while the host has none.
  private boolean disableGetContextFix;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ModelSelectionFragmentBase() {
  }

  /**
   * Initializes the context if it hasn't regardless of whether or not the context exists.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read while the first wrapper is built and never updated afterwards.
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
    // Inflated views get the wrapped context rather than the host's, so their lookups resolve
    // through this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  protected void injectOnce() {
    // Both onAttach overloads call this, so the flag keeps members from being injected twice in
    // one attach.
    if (!injected) {
      injected = true;
      ((ModelSelectionFragment_GeneratedInjector) generatedComponent()).injectModelSelectionFragment((ModelSelectionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach is allowed only with the same activity the stored wrapper unwraps to; the
    // wrapper is never rebuilt, so a different activity would leave a stale context behind.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectOnce();
  }
}
