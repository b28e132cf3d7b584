/*
 * Connects a password-change form to a ChangePasswordViewModel in both directions. Setting the
 * view model, or a change in the view model's LiveData, sets bits in dirtyFlags and asks for a
 * rebind. executeBindings then reads the current ChangePasswordViewState once and pushes its
 * flags, field states and rule lists into the button, the two SparkEditText fields and the
 * validation view. Text changes and the submit click come back through numbered ClickHandler and
 * CallbackListener instances and are forwarded to the view model, if one is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.binding3.ItemSelectionListener;
import app.binding3.ViewBindingAdapters;
import app.changepassword.ChangePasswordViewModel;
import app.changepassword.ChangePasswordViewState;
import app.pribenex.FieldState;
import app.binding.ViewStateBinder;
import callback.CallbackListener;
import callback.ClickHandler;
import app.ui.validation.ViewBindingsKt;
import app.viewmodel.ObservableViewModel;
import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;
import lt.selnenex.spark.view.SparkNotificationView;
import lt.selnenex.spark.view.SparkPasswordValidationView;

public class ConfirmationFormBindingImpl extends PasswordFormBinding implements ClickHandler.ClickCallback, CallbackListener.Listener {
    private final View.OnClickListener submitClickListener;
    private final ItemSelectionListener validationListener;
    private final ItemSelectionListener clearListener;
    /**
     * Maps the two views that have ids but no bound expressions to their slots (5 and 6) in the
     * array that mapBindings fills; the constructor reads them back from those slots.
     */
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Bit 1 means the observed LiveData changed, bit 2 means a new view model was set, and bit 4
     * means invalidateAll asked for a full rebind, which also attaches listeners. Read and written
     * under this binding's lock.
     */
    private long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.composeView, 5);
        viewIndexes.put(R.id.confirmationFormNotificationView, 6);
    }

    public ConfirmationFormBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIndexes));
    }

    /**
     * Only fieldId 0, the change notification for the LiveData value, marks bit 1; other ids are
     * ignored and report no change.
     */
    private boolean onDataChanged(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings through
        // updateLiveDataRegistration(0, ...); this binding registers no other field.
        if (localFieldId != 0) {
            return false;
        }
        return this.onDataChanged((LiveData)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 2 is the viewModel variable. Any other id returns false, so the caller knows
        // it was not handled here.
        if (2 == variableId) {
            this.setViewModel((ChangePasswordViewModel)value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChangePasswordViewModel value) {
        // Bit 2 makes the next executeBindings re-read data from the new model and move the
        // LiveData registration over to it.
        this.viewModel = value;
        Object object = this;
        synchronized (object) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        Object object = this;
        synchronized (object) {
            // Assigns rather than ORs. Bit 4 alone still falls inside the 7 mask, so data is
            // rebound and listeners are attached in the same pass.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void onTextChanged(int n, String string) {
        // Listener id 1, on passwordInput, sends the text to onNewPasswordChanged; id 2, on
        // emailInput, sends it to onOldPasswordChanged. Other ids, or a null view model, drop the
        // text.
        if (n != 1) {
            if (n == 2) {
                ChangePasswordViewModel changePasswordViewModel = this.viewModel;
                if (changePasswordViewModel != null) {
                    changePasswordViewModel.onOldPasswordChanged(string);
                }
                return;
            }
        } else {
            ChangePasswordViewModel changePasswordViewModel = this.viewModel;
            if (changePasswordViewModel != null) {
                changePasswordViewModel.onNewPasswordChanged(string);
            }
        }
    }

    @Override
    public final void onClick(int n, View view) {
        // Only the submit button uses a ClickHandler, so the id is not checked; a click before
        // setViewModel does nothing.
        ChangePasswordViewModel changePasswordViewModel = this.viewModel;
        if (changePasswordViewModel != null) {
            changePasswordViewModel.submit();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change arriving during binding sets
            // fresh bits and schedules another pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableViewModel model = this.viewModel;
        // Any of the three bits rebinds data. For example, flags 3 (view model set, then data
        // changed) gives dataDirty 3 but skips the listener block, because bit 4 is clear.
        long dataDirty = flags & 7L;
        boolean inProgress = false;
        boolean canSubmit = false;
        FieldState newPasswordFieldState = null;
        FieldState oldPasswordFieldState = null;
        List passwordValidationRules = null;
        List unmetRules = null;
        if (dataDirty != 0L) {
            LiveData liveData = model != null ? model.getData() : null;
            // Re-registered on every data pass, so the binding follows whichever LiveData the
            // current model exposes; with a null model, local field 0 observes nothing.
            this.updateLiveDataRegistration(0, liveData);
            ChangePasswordViewState changePasswordViewState = liveData != null ? (ChangePasswordViewState)liveData.getValue() : null;
            // With no model or no value yet, the defaults above are pushed: button disabled and
            // not loading, and null field states and rule lists.
            if (changePasswordViewState != null) {
                inProgress = changePasswordViewState.getInProgress();
                passwordValidationRules = changePasswordViewState.getPasswordValidationRules();
                unmetRules = changePasswordViewState.getUnmetRules();
                newPasswordFieldState = changePasswordViewState.getNewPasswordFieldState();
                canSubmit = changePasswordViewState.getCanSubmit();
                oldPasswordFieldState = changePasswordViewState.getOldPasswordFieldState();
            }
        }
        // listeners are only attached on the initial (full) binding
        if ((flags & 4L) != 0L) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            ViewBindingAdapters.setEditTextChangeListener(this.emailInput, this.clearListener);
            ViewBindingAdapters.setEditTextChangeListener(this.passwordInput, this.validationListener);
        }
        if (dataDirty != 0L) {
            ViewBindingAdapters.setButtonEnabled(this.submitButton, canSubmit);
            ViewBindingAdapters.setButtonLoading(this.submitButton, inProgress);
            // emailInput shows the old-password field state and passwordInput the new one,
            // matching the listeners attached above.
            ViewStateBinder.bindSparkEditText(this.emailInput, oldPasswordFieldState);
            ViewStateBinder.bindSparkEditText(this.passwordInput, newPasswordFieldState);
            ViewBindingsKt.showPasswordValidation(this.passwordValidationView, passwordValidationRules, unmetRules);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) return false;
        }
        return true;
    }

    private ConfirmationFormBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objectArray) {
        // Slots 0 to 4 hold the tagged views and slots 5 and 6 those placed by viewIndexes. The 1
        // is the single observable local field.
        super(dataBindingComponent, view, 1, (SparkButton)objectArray[4], (SparkEditText)objectArray[2], (SparkNotificationView)objectArray[6], (SparkEditText)objectArray[1], (SparkPasswordValidationView)objectArray[3], (ComposeView)objectArray[5], (ConstraintLayout)objectArray[0]);
        // Clears the tags that mapBindings used to find these views; setRootTag then ties this
        // binding to the root view.
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordValidationView.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // These ids are what onClick and onTextChanged receive: 3 for submit, 1 for the
        // new-password field and 2 for the old one.
        this.submitClickListener = new ClickHandler(this, 3);
        this.validationListener = new CallbackListener(this, 1);
        this.clearListener = new CallbackListener(this, 2);
        // Runs last, so the first executeBindings sees bit 4 and attaches the listeners created
        // just above.
        this.invalidateAll();
    }
}
