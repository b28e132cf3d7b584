package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation;

import Ga.f_2;

import app.messageview.compose.MessageViewDialogFragmentInjector;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Dialog variant of the injected fragment base. It follows the same one-time injection and
 * single-activity attach rules.
 */
public abstract class MessageViewDialogFragmentBase extends DialogFragment implements c_2 {
  // Holds the ContextWrapper. Null if Hilt context is not yet initialized.
  private ContextWrapper componentContext;

  // When false, getContext() returns null while the fragment has no context of its own.
  private boolean contextAvailable;

  MessageViewDialogFragmentBase() {}

  // Lazy initialization of ContextWrapper only if needed.
  private void initContext() {
    if (this.componentContext == null) {
      // Assigned once. Later attaches keep the wrapper built from the first context.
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
    // An unattached dialog fragment yields null here instead of creating the wrapper early.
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Dialog views inflated through this clone resolve against the wrapped context.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }

  public final f_2 componentManager() {
    if (componentManager  == null) {
      // Double-checked locking on a volatile field. Concurrent callers all receive a single
      // manager instance.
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

  /**
   * Injects this fragment the first time it is attached.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Setting the flag first stops a second injection when both onAttach overloads run for one
      // attach.
      injected = true;
      ((MessageViewDialogFragmentInjector) c()).injectMessageViewDialogFragment((MessageViewDialogFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Null means this is the first attach. Otherwise a different activity means the fragment was
    // retained, and the check fails.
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
