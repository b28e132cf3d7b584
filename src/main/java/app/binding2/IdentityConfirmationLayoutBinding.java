/*
 * Binds a LoginIdentityConfirmationViewModel to the identity confirmation screen. setPresenter
 * stores the view model and sets dirty bit 0x2. executeBindings then reads presenter.data, a
 * LiveData of ConfirmDialogState, and registers it as local field 0 so that its changes come back
 * through onFieldChange as bit 0x1. It then writes the message, enabled state and loading state to
 * the views. Taps on the confirm button reach onClick through a ClickHandler and call
 * requestSmsCode on whatever presenter is set at that moment.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickHandler;

public class IdentityConfirmationLayoutBinding extends IdentityConfirmationBinding implements ClickHandler.ClickCallback {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views are found by plain id rather than by binding marker. The progress id fills
        // slot 3, which the constructor passes on as composeView; the title id fills slot 4, which
        // becomes titleText.
        sViewsWithIds.put(lt.selnenex.spark.R.id.progress, 3);
        sViewsWithIds.put(lt.selnenex.spark.R.id.title, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;

    public IdentityConfirmationLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the ConstraintLayout root, 1 the message text and 2 the confirm button,
        // while slots 3 and 4 are filled through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private IdentityConfirmationLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the data LiveData, observed under local id 0.
        super(bindingComponent, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (lt.selnenex.spark.view.SparkButton) bindings[2]
            );
        this.messageText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 appears only here. Assigning it on construction makes the first pass
                // both fill all the views and attach the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the presenter variable
        if (2 == variableId) {
            setPresenter((lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // OR keeps a pending 0x4, so setting the presenter before the first pass still
            // attaches the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 only ever holds the LiveData registered in executeBindings, so
                // this cast matches what was registered there.
                return onChangePresenterData((androidx.lifecycle.LiveData<identityui.ConfirmDialogState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenterData(androidx.lifecycle.LiveData<identityui.ConfirmDialogState> PresenterData, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock: a LiveData change that arrives during this pass sets
            // 0x1 again for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String presenterDataMessage = null;
        lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel presenter = this.presenter;
        boolean presenterDataIsButtonEnabled = false;
        boolean presenterDataIsLoading = false;
        identityui.ConfirmDialogState javaLangObjectNullPresenterDataValue = null;
        androidx.lifecycle.LiveData<identityui.ConfirmDialogState> presenterData = null;

        // Mask 0x7 includes all three bits, so any change, even one only to the LiveData's value,
        // re-reads the whole presenter.data.getValue() chain.
        if ((dirtyFlags & 0x7L) != 0) {

                if (presenter != null) {
                    // read presenter.data
                    presenterData = presenter.getData();
                }
                // Called even when presenterData is null. The current LiveData, or null, replaces
                // whatever was observed at local id 0, so switching presenters stops updates from
                // the old one.
                updateLiveDataRegistration(0, presenterData);

                if (presenterData != null) {
                    // read presenter.data.getValue()
                    javaLangObjectNullPresenterDataValue = presenterData.getValue();
                }

                // With no presenter, no LiveData or no value yet, the defaults stay in place: a
                // null message, the button disabled and not loading.
                if (javaLangObjectNullPresenterDataValue != null) {
                    // read presenter.data.getValue().getMessage()
                    presenterDataMessage = javaLangObjectNullPresenterDataValue.getMessage();
                    // read presenter.data.getValue().isLoading()
                    presenterDataIsLoading = javaLangObjectNullPresenterDataValue.isLoading();
                    // read presenter.data.getValue().isButtonEnabled()
                    presenterDataIsButtonEnabled = javaLangObjectNullPresenterDataValue.isButtonEnabled();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, presenterDataMessage);
            app.binding3.ViewBindingAdapters.setButtonEnabled(this.confirmButton, presenterDataIsButtonEnabled);
            app.binding3.ViewBindingAdapters.setButtonLoading(this.confirmButton, presenterDataIsLoading);
        }
        // Only the initial bit 0x4 re-sets the listener. Later presenter or data changes leave it
        // as it is, because the listener object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.confirmButton.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Reads the field at click time, so a tap after setPresenter(null) does nothing instead of
        // throwing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.requestSmsCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter.data
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
