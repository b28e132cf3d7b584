/*
 * Binds a login screen layout to a LoginNativeViewModel. The presenter's LiveData state drives the
 * visibility, enabled and loading state of three buttons and the password field. Clicks and text
 * edits on those views go back to presenter methods. Changes are recorded as bits in mDirtyFlags
 * under a lock: 0x1 means the state LiveData emitted, 0x2 means the presenter was replaced, and
 * 0x4 means a full invalidation. One executeBindings pass reads, clears and applies those bits.
 * Listeners are attached only on a 0x4 pass, so invalidateAll must run before any click or edit
 * can reach the presenter; the constructor does this.
 */
package app.binding2;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import callback.TextChangeHandler;

import app.binding3.ViewBindingAdapters;
import app.viewmodel.ObservableViewModel;
import login2.LoginNativeViewState;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkNotificationView;

public class FragmentLoginNativeBinding extends LoginNativeBinding implements ClickHandler.ClickCallback, TextChangeHandler.ChangeListener
{
    /**
     * Maps the ids of views that carry no binding tag to their slots in the mapBindings array,
     * indices 6 to 10; slots 0 to 5 are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Handler objects are created once in the constructor and attached in executeBindings; each
     * one calls back into onClick or afterTextChanged with its own sourceId.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback3;
    
    @Nullable
    private final View.OnClickListener mCallback4;
    
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback5;
    
    @Nullable
    private final View.OnClickListener mCallback6;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    
    /**
     * Pending-change bits: 0x1 means the state LiveData emitted, 0x2 means the presenter was set,
     * 0x4 means a full rebind. Access is guarded by synchronized(this), and the bits are cleared
     * at the start of executeBindings.
     */
    private long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.bordersBackground, 6);
        FragmentLoginNativeBinding.sViewsWithIds.put(R.id.forgot_randomizer_view, 7);
        FragmentLoginNativeBinding.sViewsWithIds.put(R.id.echBorder, 8);
        FragmentLoginNativeBinding.sViewsWithIds.put(R.id.ibBorder, 9);
        FragmentLoginNativeBinding.sViewsWithIds.put(R.id.notification_view, 10);
    }
    
    public FragmentLoginNativeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // mapBindings walks the view tree into 11 slots, placing tagged views by their tag index
        // and untagged views by sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, FragmentLoginNativeBinding.sViewsWithIds));
    }
    
    private FragmentLoginNativeBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 0 is the root ConstraintLayout, and the other slots are cast in the order the
        // parent constructor takes them. The 1 is the number of observable local fields; only the
        // state LiveData at field 0 uses one.
        super(bindingComponent, view, 1, (FrameLayout)array[8], (ComposeView)array[6], (SparkButton)array[9], (ImageView)array[7], (SparkButton)array[3], (EditText)array[1], (SparkButton)array[5], (SparkNotificationView)array[10], (EditText)array[2], (SparkButton)array[4]);
        // The -1 is overwritten by invalidateAll below, which sets exactly 0x4. The first pass
        // therefore attaches listeners and reads state while no presenter is set.
        this.mDirtyFlags = -1L;
        // Clears the tag of each bound view once mapBindings has used it to place that view.
        this.registerButton.setTag(null);
        this.emailInput.setTag(null);
        this.forgotButton.setTag(null);
        this.passwordInput.setTag(null);
        (this.mboundView0 = (ConstraintLayout)array[0]).setTag(null);
        this.helpButton.setTag(null);
        setRootTag(view);
        // The int given to each handler is the sourceId it reports back. For clicks, 5 is the
        // forgot button, 3 the register button and 4 the help button; for text, 1 is the email
        // field and 2 the password field.
        this.mCallback2 = new ClickHandler(this, 5);
        this.mCallback4 = new ClickHandler(this, 3);
        this.mCallback3 = new TextChangeHandler(this, 1);
        this.mCallback6 = new ClickHandler(this, 4);
        this.mCallback5 = new TextChangeHandler(this, 2);
        invalidateAll();
    }
    
    /**
     * Reached through onFieldChange when the LiveData registered at local field 0 emits. Only
     * fieldId 0 sets bit 0x1, and returning true lets ViewDataBinding schedule a rebind.
     */
    private boolean onDataChanged(final LiveData<LoginNativeViewState> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return this.onDataChanged((LiveData<LoginNativeViewState>)object, fieldId);
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled;
        if (2 == variableId) {
            this.setPresenter((LoginNativeViewModel)variable);
            handled = true;
        }
        else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    public void setPresenter(@Nullable final LoginNativeViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ObservableViewModel presenter = this.presenter;
        // Any of the three bits means the state is re-read. Example: after only setPresenter,
        // dirtyFlags is 0x2 and so is changedFlags, so the state is read and applied but the
        // listeners are not reattached.
        final long changedFlags = 0x7L & dirtyFlags;
        boolean hasCredentials = false;
        boolean hasEmail;
        boolean isSignupState;
        boolean isLoginTab;
        boolean isLoginMode;
        boolean isInProgress;
        boolean isLoginState;
        readState: {
            if (changedFlags != 0x0L) {
                LiveData liveData;
                if (presenter != null) {
                    liveData = presenter.getData();
                }
                else {
                    liveData = null;
                }
                // Registers the observer on local field 0, or moves it to a new LiveData. Passing
                // null drops the old registration, so a replaced presenter's LiveData stops
                // triggering rebinds.
                this.updateLiveDataRegistration(0, liveData);
                LoginNativeViewState loginNativeViewState;
                if (liveData != null) {
                    loginNativeViewState = (LoginNativeViewState)liveData.getValue();
                }
                else {
                    loginNativeViewState = null;
                }
                if (loginNativeViewState != null) {
                    isInProgress = loginNativeViewState.getInProgress();
                    isLoginState = loginNativeViewState.isLoginState();
                    hasCredentials = loginNativeViewState.getHasCredentials();
                    hasEmail = loginNativeViewState.getHasEmail();
                    isSignupState = loginNativeViewState.isSignupState();
                    isLoginTab = loginNativeViewState.isLoginTab();
                    isLoginMode = loginNativeViewState.isLoginMode();
                    break readState;
                }
            }
            // Reached when nothing changed, when there is no presenter or LiveData, or when the
            // LiveData has no value yet. Each flag then falls back to false for the views below;
            // hasCredentials takes its false from its declaration.
            isInProgress = false;
            isLoginMode = false;
            isLoginState = false;
            hasEmail = false;
            isSignupState = false;
            isLoginTab = false;
        }
        // Listeners are attached only on a full invalidation, since the handler objects are final
        // and never change between passes.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.registerButton.setOnClickListener(this.mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, this.mCallback3, null);
            this.forgotButton.setOnClickListener(this.mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, this.mCallback5, null);
            this.helpButton.setOnClickListener(this.mCallback6);
        }
        // Example: a state with inProgress and loginMode true and hasCredentials false leaves
        // registerButton visible, loading and disabled, and helpButton loading as well.
        if (changedFlags != 0x0L) {
            ViewBindingAdapters.setButtonEnabled(this.registerButton, hasCredentials);
            ViewBindingAdapters.setButtonLoading(this.registerButton, isInProgress);
            ViewBindingAdapters.setVisible(this.registerButton, isLoginMode);
            ViewBindingAdapters.setVisible(this.forgotButton, isLoginState);
            ViewBindingAdapters.setVisible(this.passwordInput, isLoginTab);
            ViewBindingAdapters.setButtonEnabled(this.helpButton, hasEmail);
            ViewBindingAdapters.setButtonLoading(this.helpButton, isInProgress);
            ViewBindingAdapters.setVisible(this.helpButton, isSignupState);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Overwrites the bits rather than ORing them. A pending 0x1 or 0x2 is replaced by 0x4, which
     * still re-reads the state because changedFlags includes bit 0x4.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        switch (sourceId) {
            case 5: {
                final LoginNativeViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.onForgotPasswordClicked();
                    break;
                }
                break;
            }
            case 4: {
                final LoginNativeViewModel presenter2 = this.presenter;
                if (presenter2 != null) {
                    presenter2.onRemindPasswordClicked();
                    break;
                }
                break;
            }
            case 3: {
                final LoginNativeViewModel presenter3 = this.presenter;
                if (presenter3 != null) {
                    presenter3.onLoginClicked();
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void afterTextChanged(final int sourceId, final Editable editable) {
        switch (sourceId) {
            default: {
                break;
            }
            case 2: {
                final LoginNativeViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.onPasswordChanged(editable);
                    break;
                }
                break;
            }
            case 1: {
                final LoginNativeViewModel presenter2 = this.presenter;
                if (presenter2 != null) {
                    presenter2.onEmailChanged(editable);
                }
            }
        }
    }
}
