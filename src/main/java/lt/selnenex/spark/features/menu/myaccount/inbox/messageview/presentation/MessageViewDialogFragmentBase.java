/*
 * Injects a message-view dialog fragment from a Hilt component as it attaches, on top of
 * DialogFragment. The first attach wraps the base context in initContext, then injectIfNeeded
 * pulls the component from a lazily built manager and injects the concrete
 * MessageViewDialogFragment at most once. getContext, the dialog's layout inflater and the
 * view-model factory reuse that wrapper or component, so everything created later draws on the
 * same dependencies.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.messageview.compose.MessageViewDialogFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class MessageViewDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean disableGetContextFix;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  MessageViewDialogFragmentBase() {}

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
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
    // With the fix on, a detached dialog reports no context instead of a wrapper around an earlier
    // one.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The component's factory wraps the default one, so view models made for this dialog can be
    // injected.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Unlocked first read, then a second read under the lock: after creation no lock is taken, and
    // two racing threads still create only one manager.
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

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    // Setting the flag before the call means a repeated attach, through either overload, does not
    // inject again.
    if (!injected) {
      injected = true;
      ((MessageViewDialogFragmentInjector) generatedComponent()).injectMessageViewDialogFragment((MessageViewDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // First attach: no wrapper, check passes; a later attach to a different activity than the
    // wrapper's fails with an exception.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

    /**
     * volatile makes a manager written under the lock visible to threads that read it without
     * locking.
     */
    private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Whether this fragment has already been injected.
  private boolean injected = false;
}
