/*
 * Connects the login selection layout to a LoginSelectionViewModel through click and long-click
 * handlers. The constructor takes views out of the mapBindings array, creates one handler per
 * clickable view, each with its own source id, and then invalidates so that the first
 * executeBindings attaches all five listeners. Each handler calls back into onClick or onLongClick
 * with its id, and those methods read the current view model at that moment and call the matching
 * choice method. setViewModel therefore only swaps the field and sets bit 1; it does not reattach
 * listeners.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import callback.ClickHandler;
import callback.LongClickHandler;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel;
import lt.selnenex.spark.view.SparkButton;

public class LoginSelectionBindingImpl extends LoginSelectionBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
    // Views without binding expressions, mapped to their slot in the bindings array.
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.composeView, 6);
        viewIdMap.put(R.id.buttonContainer, 7);
    }

    private final ConstraintLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.view.View.OnLongClickListener longClickListener;
    private final android.view.View.OnClickListener secondaryClickListener;
    private final android.view.View.OnClickListener titleClickListener;
    private final android.view.View.OnClickListener tertiaryClickListener;
    private final android.view.View.OnClickListener primaryClickListener;
    // Bit 1: view model changed; bit 2: listeners still have to be bound.
    private long dirtyFlags = -1L;

    public LoginSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots 6 and 7 are filled by id through viewIdMap; the constructor casts slots 0 to 5 as
        // the root, logo, tertiary button, primary button, secondary button and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private LoginSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ComposeView) bindings[6], (SparkButton) bindings[3], (SparkButton) bindings[4], (ImageView) bindings[1], (SparkButton) bindings[2], (LinearLayout) bindings[7]);
        this.primaryButton.setTag((Object) null);
        this.secondaryButton.setTag((Object) null);
        this.logoImage.setTag((Object) null);
        this.tertiaryButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText = (android.widget.TextView) bindings[5];
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        // The handlers are built before invalidateAll, so they already exist when executeBindings
        // attaches them. Their source ids are 4 for the secondary button, 5 for the title, 2 for
        // the tertiary button, 3 for the primary button, and 1 for the logo long click.
        this.secondaryClickListener = new ClickHandler(this, 4);
        this.titleClickListener = new ClickHandler(this, 5);
        this.tertiaryClickListener = new ClickHandler(this, 2);
        this.primaryClickListener = new ClickHandler(this, 3);
        this.longClickListener = new LongClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the view model untouched.
        if (2 == variableId) {
            this.setViewModel((LoginSelectionViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(LoginSelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because only the logo has a long-click handler; with no view
        // model the method returns false, so the long click is not consumed.
        LoginSelectionViewModel viewModel = this.viewModel;
        return viewModel != null ? viewModel.onLogoLongClick() : false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LoginSelectionViewModel viewModel;
        // The view model is read on each click, so a model set after the listeners were attached
        // still receives the calls. Id 4 comes from secondaryButton and id 5 from titleText, which
        // reaches onSignupChoice; a null model turns the click into a no-op, and any other id is
        // ignored.
        switch(sourceId) {
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLoginNativeChoice();
                }
                break;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onGoogleChoice();
                }
                break;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onFacebookChoice();
                }
                break;
            case 5:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSignupChoice();
                }
                break;
            default:
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a bit set by a concurrent
            // setViewModel after the clear stays for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            // The listeners are crossed over: primaryButton sends id 3 to onGoogleChoice, and
            // tertiaryButton sends id 2 to onLoginNativeChoice. Listeners are set only when bit 2 is
            // set, and a change of view model alone does not rebind them.
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.logoImage.setOnLongClickListener(this.longClickListener);
            this.tertiaryButton.setOnClickListener(this.tertiaryClickListener);
            this.titleText.setOnClickListener(this.titleClickListener);
        }

    }
}
