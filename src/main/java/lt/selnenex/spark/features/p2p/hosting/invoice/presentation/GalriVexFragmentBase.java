package lt.selnenex.spark.features.p2p.hosting.invoice.presentation;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;

import host.invoice.GalriVexFragmentInjector;

import Ia.e_2;
import Ca.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class GalriVexFragmentBase extends Fragment implements c_2 {
  private ContextWrapper componentContext;

  private boolean contextChecked;

  private volatile f_2 cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injectionDone = false;

  GalriVexFragmentBase() {
  }

  private void initializeContext() {
    // The wrapper is built once, on the first call with a non-null context; later calls keep the
    // first wrapper.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      contextChecked = a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c() {
    return componentManager().c();
  }

  @Override
  public Context getContext() {
    // Before attach, this returns null unless an earlier attach recorded the flag; after that it
    // keeps returning the wrapper.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Fa.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  public final f_2 componentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the lock stops two threads from both creating one.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context tied to this fragment's wrapper, not the bare activity context.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }

  // Injects the fragment's dependencies only on the first attach.
  protected void injectFragment() {
    // The flag is set before the call, so a second attach cannot inject again, even if the first
    // injection throws.
    if (!injectionDone) {
      injectionDone = true;
      ((GalriVexFragmentInjector) this.c()).injectGalriVexFragment((GalriVexFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the same activity as the first; retaining the fragment across
    // activities fails here.
    d_2.c(componentContext == null || f_2.e(componentContext)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
