/*
 * Adds Hilt binding to an add-card form fragment by extending it. It keeps its own wrapped context
 * and injection flag rather than a component manager, and it takes the component from whatever
 * this object returns as a GeneratedComponentManager. Attaching wraps the context once and then
 * binds.
 */
package lt.selnenex.spark.function.creditcard;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.addcard.AddCardFormFragment;

import app.creditcard.MenuAddCreditCardBinder;

public abstract class MenuAddCreditCardFragmentBase extends AddCardFormFragment {


    /**
     * Private to this class, so it is separate from any state the superclass keeps.
     */
    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    @Override
    public Context getContext() {
        // Null while there is no base context, unless the flag was set at first attach, in which
        // case the kept wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {

        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            // Read once, from the same base context that was wrapped.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        // Superclass attach first, so a base context exists before wrapping.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views a context that wraps this fragment.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    protected void injectIfNecessary() {

        // This method overrides the superclass's one, so any call to injectIfNecessary on this
        // object, including calls from the superclass, runs this version. The flag then stops it
        // from binding twice.
        if (!injected) {
            injected = true;
            ((MenuAddCreditCardBinder) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .bindMenuAddCreditCard(UnsafeCasts.unsafeCast(this));
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if the fragment is attached to a different activity than the one its kept wrapper
        // was built for.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
