package lt.selnenex.spark.features.menu.ego.presentation;

import Ga.f_2;

import Ia.c_2;
import Ia.d_2;
import Ia.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import egopointsdi.EgoPointsFragment_GeneratedInjector;

/**
 * Base for EgoPointsFragment, which injection casts this to. Each instance holds one component
 * manager, one wrapped context and an injected-once flag.
 */
public abstract class EgoPointsHiltFragment extends Fragment implements c_2 {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager.
     */
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();

    // Wrapped context returned by getContext(), also checked in onAttach(Activity).
    private ContextWrapper componentContext;

    private boolean isHiltContext;

    private boolean injected = false;

    /**
     * Package-private; the layout id is passed straight to Fragment.
     */
    EgoPointsHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        // Only the first call with a null wrapper builds it; later calls keep the first wrapper.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            isHiltContext = Ca.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object c() {
        return componentManager().c();
    }

    @Override
    public Context getContext() {
        // Before attach, with no wrapper context, this returns null instead of building one.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Fa.a_2.b(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    public final f_2 componentManager() {
        // Double-checked locking: createComponentManager() runs at most once per instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @NonNull
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    // Lazily injects the Fragment when the Fragment is attached to the parent Activity/Fragment.
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.d(inflater, this));
    }

    protected void injectFragment() {
        // The flag is set before injecting, so the two onAttach overloads never inject twice.
        if (!injected) {
            injected = true;
            ((EgoPointsFragment_GeneratedInjector) c())
                    .injectEgoPointsFragment((EgoPointsFragment) e_2.a(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Null on the first attach, so the check below passes. On a reattach, the earlier wrapper
        // must map to this same activity.
        ContextWrapper parentComponentContext = componentContext;
        d_2.c(
                parentComponentContext == null
                        || f_2.e(parentComponentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContext();
        injectFragment();
    }
}
