/*
 * Hilt base for the picture-picker dialog: as a DialogFragment it creates its component manager on
 * first use and injects the subclass once it is attached. The first attach saves a context
 * wrapper, which getContext returns and which is used when cloning the layout inflater, so the
 * dialog's views and view models resolve dependencies through its component. A later attach
 * through onAttach(Activity) must name the same activity as that saved wrapper.
 */
package lt.selnenex.spark.utils.picturepicker;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.photo.PicturePickerDialogFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PicturePickerFragmentBase extends DialogFragment implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked read in componentManager() sees a completely constructed
     * object.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Injection is reached from both onAttach overloads, and the Context one calls the Activity
     * one when an activity hosts the dialog, so this flag keeps it to one pass.
     */
    private boolean injected = false;

    PicturePickerFragmentBase() {}

    /**
     * Saved on the first attach and never cleared, so it still refers to the original activity
     * when the dialog is attached again.
     */
    private ContextWrapper contextWrapper;               // Track to ensure Activity did not change
    private boolean disableGetContextFix;

    // Create Context wrapper
    private void initializeComponentContext() {
        // The first call captures the wrapper and reads the fix flag; every later call returns
        // without changing either.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // When no host context exists, this returns null unless the fix flag is disabled, in which
        // case the wrapper from an earlier attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view model creation for this dialog through Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone with a wrapped context gives the dialog's views access to its
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the manager is null; the second check stops two racing
        // threads from both creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        // Overridable hook; componentManager() calls it at most once.
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injection runs, so a failed injection is not attempted a
            // second time.
            injected = true;
            ((PicturePickerDialogFragmentInjector) generatedComponent())
                    .injectPicturePickerDialogFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws if a wrapper from an earlier attach resolves to a different activity than the one
        // now passed in.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
