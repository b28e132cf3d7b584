/*
 * Supplies a Hilt component to a message-view fragment and injects it on attach. initContext wraps
 * the first base context once, and injectIfNeeded asks a lazily created component manager for the
 * component to inject the concrete MessageViewFragment at most once. That wrapper and component
 * then serve getContext, the layout inflater and the default view-model factory, so the fragment's
 * views and view models share one set of dependencies.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.messageview.compose.MessageViewFragmentInjector;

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

public abstract class MessageViewFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean disableGetContextFix;

  MessageViewFragmentBase() {}

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
    // The null check makes this idempotent: the wrapper and the fix flag are fixed by the first
    // base context seen.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only when the base context is gone and the fix is enabled; otherwise the stored wrapper
    // is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager  == null) {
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
  protected FragmentComponentManager createComponentManager()  {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach must run first, because initContext reads super.getContext() to build the
    // wrapper.
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context, so inflated views can reach the component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    // The flag is flipped before injecting, so either onAttach overload running again skips
    // injection.
    if (!injected) {
      injected = true;
      ((MessageViewFragmentInjector) generatedComponent()).injectMessageViewFragment((MessageViewFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Holds when nothing is wrapped yet or the wrapper belongs to the attaching activity; moving
    // from activity A to activity B throws.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

    /**
     * volatile lets readers outside the lock see a manager published inside it.
     */
    private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Whether this fragment has already been injected.
  private boolean injected = false;
}
