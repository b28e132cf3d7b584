/*
 * Lets this fragment receive Hilt injection. A FragmentComponentManager is created lazily and
 * yields the component, whose injector fills the fragment's members exactly once. Both onAttach
 * overloads keep the same order: framework attach, then a one-time context wrapper, then
 * injection. getContext(), the layout inflater and the default ViewModel factory are all routed
 * through Hilt helpers, so code using this fragment gets the wrapped context and Hilt-aware
 * factories.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation;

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

import brivirio.BriviRioFragment_GeneratedInjector;

public abstract class BriviRioFragmentBase extends Fragment
    implements GeneratedComponentManager<Object> {
  // Holds a reference to the component manager, null until the first access.
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // True once the fragment's members have been injected.
  private boolean injected = false;

  BriviRioFragmentBase() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    // Overridable hook; getComponentManager() calls it at most once per instance, under
    // componentLock.
    return new FragmentComponentManager(this);
  }

  // Holds a reference to the context wrapper. It is lazily populated, null until the wrapper has
  // been created.
  private ContextWrapper componentContext;

  // Cached result of the context check made alongside the wrapper; read by getContext().
  private boolean disableGetContextFix;

  private void ensureContext() {
    if (componentContext == null) {
      // Built from the host context, so it must only run after the fragment is attached and
      // super.getContext() is non-null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: before attach both super.getContext() and the flag give null/false, so null is
    // returned without building a wrapper. After attach a wrapper exists and is returned each
    // time.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null test stops two threads that both passed the outer check from creating
          // two managers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper of its own context and this fragment, so views inflated
    // for this fragment get that wrapped context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injects the fragment's members only on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BriviRioFragment_GeneratedInjector) this.generatedComponent())
          .injectBriviRioFragment((BriviRioFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Snapshot of the wrapper from any earlier attach; null means this is the first attach.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    // On a repeated attach the injected flag turns this into a no-op.
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
