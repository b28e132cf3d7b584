/*
 * Gives a Hilt fragment its injection wiring. On attach it wraps the host context in a component
 * context, then injects itself once through the generated component. The component manager is
 * created lazily under componentLock. getContext, the layout inflater and the default ViewModel
 * factory all go through Hilt's wrappers, so they resolve the same component.
 */
package app.otp;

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

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private boolean injected;

   private void initializeComponentContext() {
      // Built only once; later attaches reuse this first wrapper, and onAttach(Activity) checks
      // that it still leads to the same activity.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Returns null only while there is no base context and the disableGetContextFix flag is false.
    */
   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         // Returns the Hilt wrapper rather than the base context, so lookups through getContext
         // reach this fragment's component.
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so Hilt can supply injected ViewModels for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            // Checked again under the lock, so two threads racing here create only one manager.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * The context must be set up before injection, because injectFragment resolves through
    * this.generatedComponent().
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.injectFragment();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater in a wrapped context lets views inflated for this fragment resolve
      // the fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   /**
    * The injected flag makes injection happen once, even though both onAttach overloads call this.
    */
   protected void injectFragment() {
      if (!this.injected) {
         this.injected = true;
         ((HiltInjector)this.generatedComponent()).inject((BaseFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   /**
    * Package-private, so only classes in this package can extend it; the layout id is passed to
    * Fragment's constructor.
    */
   HiltBaseFragment(int layoutResId) {
      super(layoutResId);
      this.injected = false;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A first attach has no wrapper yet, so it passes. A later attach must come from the
      // activity found behind the existing wrapper, or checkState throws IllegalStateException.
      boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectFragment();
   }
}
