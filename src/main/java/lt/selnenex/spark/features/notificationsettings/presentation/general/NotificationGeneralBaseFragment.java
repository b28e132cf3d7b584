/*
 * Sets up dependency injection for a Hilt fragment that is injected as
 * NotificationSettingsFragment through NotificationSettingsListener. Attaching wraps the host
 * context once, the FragmentComponentManager is created lazily under a lock, and the component
 * then injects this instance exactly one time. getContext, the layout inflater and the default
 * ViewModel factory all rely on that wrapped context, so subclasses see injected members only
 * after super.onAttach returns.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.general;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.notifications.NotificationSettingsListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class NotificationGeneralBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Holds a wrapper of the first host context. It is never cleared, so getContext may return it
   * after the fragment detaches.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set together with componentContext and false beforehand. While false, a detached fragment
   * reports a null context.
   */
  private boolean disableGetContextFix;

  /**
   * Becomes true before injection starts, so a later attach, or one after a failed inject, skips
   * injection.
   */
  private boolean injected = false;

  /**
   * Uses the no-argument Fragment constructor, so this class sets no content layout. It is
   * package-private, so subclasses must be in this package.
   */
  NotificationGeneralBaseFragment() {
  }

  private void initComponentContext() {
    // Reached from both onAttach overloads and getContext. Only the first call creates the wrapper
    // and reads the flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the manager via componentManager(), and injectIfNecessary casts the
    // returned component to NotificationSettingsListener.
    return componentManager().generatedComponent();
  }

  @Override
  public @Nullable Context getContext() {
    // With no attach yet, super.getContext() is null and the flag is false, so null comes back.
    // Once attached and later detached with the flag true, the saved wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform default factory is supplied as the fallback for ViewModels the component does
    // not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager using double-checked locking.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This can be overridden to return a different manager instance if
   * needed.
   */

  protected FragmentComponentManager createComponentManager() {
    // componentManager() invokes this under its lock no more than once per instance.
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // When an activity hosts the fragment, AndroidX forwards onAttach(Context) to
    // onAttach(Activity), where both calls become no-ops.
    initComponentContext();
    injectIfNecessary();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapping this fragment, not just the activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injects this fragment's dependencies only once.
  protected void injectIfNecessary() {
    // UnsafeCasts casts this without a check to NotificationSettingsFragment for the inject call.
    if (!injected) {
      injected = true;
      ((NotificationSettingsListener) generatedComponent())
          .injectNotificationSettingsFragment(UnsafeCasts.<NotificationSettingsFragment>unsafeCast(this));
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(@NonNull Activity activity) {
    // The check succeeds on the first attach because componentContext is null. Later it requires
    // the activity found from the stored wrapper to equal the new one.
    super.onAttach(activity);
    // The Fragment should only be associated with components from a single Activity.
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    // These repeat the onAttach(Context) steps and have no effect if those already ran.
    initComponentContext();
    injectIfNecessary();
  }
}
