/*
 * Hooks CarAvailabilitySelectionFragment into Hilt. The first attach wraps the host context for
 * this fragment and injects the subclass through the component; later attaches only recheck that
 * the activity is unchanged. The component manager is created on first use under a lock and
 * reused. getContext() returns the cached wrapper, and the inflater and view model factory are
 * adapted so views and view models also go through this fragment.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import app.carselection.CarAvailabilitySelectionFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CarAvailabilitySelectionBaseFragment extends Fragment implements GeneratedComponentManager {
   private volatile FragmentComponentManager componentManager;
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   /**
    * Takes both the wrapper and the flag from the same host context on the first call; after that
    * it changes nothing.
    */
   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null only when there is no host context and the flag is off; otherwise it makes
      // sure the wrapper exists and returns it instead of the raw host context.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager componentManager() {
      // Double-checked locking so the manager is created only once.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Called only from componentManager under the lock; overriding it changes the manager for this
    * fragment's whole lifetime.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager((Fragment)this);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.injectIfNecessary();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // Starts from the inherited inflater and clones it into a context bound to this fragment, so
      // views inflated through it receive that context.
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, (Fragment)this));
   }

   protected void injectIfNecessary() {
      // The flag is set before injecting, so a second attach callback, or a retry after a failure,
      // skips injection.
      if (!this.injected) {
         this.injected = true;
         ((CarAvailabilitySelectionFragmentInjector)this.generatedComponent()).injectCarAvailabilitySelectionFragment((CarAvailabilitySelectionFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      if (this.componentContext != null) {
         sameActivity = FragmentComponentManager.findActivity(this.componentContext) == activity;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectIfNecessary();
   }

   /**
    * Package-private: subclasses must live in this package.
    */
   CarAvailabilitySelectionBaseFragment() {
   }
}
