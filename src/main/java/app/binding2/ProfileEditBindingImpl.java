/*
 * Connects a MyProfilePresenter's LiveData view state to the profile edit form and routes the
 * form's clicks and text edits back to the presenter. setPresenter or a state emission sets dirty
 * bits and requests a rebind. executeBindings then subscribes to the presenter's LiveData in slot
 * 0, reads every field of the current MyProfileViewState once, and applies field states, address
 * suggestions, the phone code, the picture and the save-button state through ViewStateBinder and
 * ViewBindingAdapters. The five listeners are built once in the constructor and attached only on a
 * full rebind. Each listener looks up the presenter at event time, so replacing the presenter
 * needs no reattachment.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding3.ViewBindingAdapters;
import app.binding3.ItemSelectionListener;
import app.pribenex.FieldState;
import callback.CallbackListener;
import callback.ClickHandler;
import callback.TextChangeCallback;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter;
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileViewState;
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture;
import lt.selnenex.spark.utils.SparkProfilePictureView;
import lt.selnenex.spark.view.SparkBorderEditText;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkNotificationView;
import app.viewmodel.ObservableViewModel;
import app.binding.ViewStateBinder;

public class ProfileEditBindingImpl extends MyProfileBinding implements CallbackListener.Listener, ClickHandler.ClickCallback, TextChangeCallback.Listener  {

    /**
     * Slots 14 to 20 are views with ids but no binding expressions. Slots 0 to 13 are views the
     * layout marks for binding, including the included layout at slot 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.composeView, 14);
        sViewsWithIds.put(R.id.profileEditScrollView, 15);
        sViewsWithIds.put(R.id.profileEditMyProfileViewConstraintLayout, 16);
        sViewsWithIds.put(R.id.profileEditEmailTextView, 17);
        sViewsWithIds.put(R.id.profileEditTemplateFooterTextView, 18);
        sViewsWithIds.put(R.id.phoneConfirmationButtonLayout, 19);
        sViewsWithIds.put(R.id.profileEditErrorLabel, 20);
    }
    /**
     * The text view at slot 6 that receives phoneCodeWithPlus and the phone-code click. It has no
     * field in the base class, so it is held here.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Binding for the included layout at slot 13; null when that slot was not filled.
     */
    @Nullable
    private final RootViewBinding mboundView13;
    /**
     * The five listeners are created by per-type handlers that are given this binding and a target
     * id. The click handlers use ids 1, 2 and 5, which are the cases onClick switches on.
     */
    private final ItemSelectionListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final TextViewBindingAdapter.OnTextChanged mCallback4;
    private final View.OnClickListener mCallback5;

    public ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding array has 21 slots, indices 0 to 20, matching the highest index used in the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the observable slot for the presenter's LiveData. The casts hand the array
        // slots to the base-class constructor parameters in order.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[12]
            , (FrameLayout) bindings[11]
            , (ComposeView) bindings[14]
            , (ConstraintLayout) bindings[16]
            , (FrameLayout) bindings[8]
            , (EditText) bindings[7]
            , (TextView) bindings[5]
            , (SparkNotificationView) bindings[20]
            , (NestedScrollView) bindings[15]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[19]
            , (SparkBorderEditText) bindings[9]
            , (SparkButton) bindings[10]
            , (SparkBorderEditText) bindings[4]
            , (SparkBorderEditText) bindings[2]
            , (SparkBorderEditText) bindings[3]
            , (SparkProfilePictureView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[18]
            );
        this.myProfileRecyclerView.setTag(null);
        this.myProfileAvatarContainer.setTag(null);
        this.myProfileContentContainer.setTag(null);
        this.editText.setTag(null);
        this.header.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        Object includedView = bindings[13];
        // RootViewBinding.bind runs only when the include was found in slot 13.
        this.mboundView13 = includedView != null ? RootViewBinding.bind((View) includedView) : null;
        this.firstNameTextviewEdit.setTag(null);
        this.updateButton.setTag(null);
        this.emailTextviewEdit.setTag(null);
        this.lastNameTextviewEdit.setTag(null);
        this.phoneTextviewEdit.setTag(null);
        this.profilePictureView.setTag(null);
        this.templateFooterLayout.setTag(null);
        setRootTag(root);
        // Ids given to the handlers: 4 for the address listener, 3 for the phone-number watcher,
        // and 1, 2 and 5 for clicks on the picture, the phone-code text and the update button.
        mCallback1 = new CallbackListener(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 5);
        mCallback4 = new TextChangeCallback(this, 3);
        mCallback5 = new ClickHandler(this, 1);
        // The first pass therefore runs with bit 0x4 and installs every listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes both the 0x7 data mask and the 0x4
                // listener mask.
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

    private boolean onChangeData(LiveData Data, int fieldId) {
        // LiveData emissions arrive with fieldId 0 and set bit 0x1; any other fieldId is ignored
        // and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setPresenter((MyProfilePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable MyProfilePresenter Presenter) {
        // Setting bit 0x2 refreshes the data views but misses the 0x4 listener check, which is
        // fine because the listeners read this field at event time.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared under the lock, so bits set during this pass trigger a further rebind
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData data = null;
        String phoneCodeWithPlus = null;
        List addressSuggestions = null;
        boolean showAddressSuggestions = false;
        FieldState emailFieldState = null;
        boolean arePhoneFieldsValid = false;
        FieldState phoneNumberFieldState = null;
        ProfilePicture profilePicture = null;
        FieldState addressFieldState = null;
        boolean isSaveEnabled = false;
        ObservableViewModel presenter = this.presenter;
        FieldState firstNameFieldState = null;
        MyProfileViewState profileViewState = null;
        FieldState phoneCodeIdFieldState = null;
        boolean inProgress = false;
        FieldState lastNameFieldState = null;

        // Any bit refreshes all data views. For example, a presenter replacement gives 0x2, which
        // rebinds every field but leaves the listeners from the first pass in place.
        if ((dirtyFlags & 0x7L) != 0) {

                if (presenter != null) {
                    data = presenter.getData();
                }
            // Also called with null data, which unsubscribes from a previous presenter's LiveData.
            updateLiveDataRegistration(0, data);

                if (data != null) {
                    profileViewState = (MyProfileViewState) data.getValue();
                }

                // Without a state value, every local keeps its default (null lists, field states
                // and picture, false flags), and those defaults are still pushed to the views
                // below.
                if (profileViewState != null) {
                    inProgress = profileViewState.getInProgress();
                    firstNameFieldState = profileViewState.getFirstNameFieldState();
                    phoneCodeWithPlus = profileViewState.getPhoneCodeWithPlus();
                    phoneNumberFieldState = profileViewState.getPhoneNumberFieldState();
                    showAddressSuggestions = profileViewState.getShowAddressSuggestions();
                    profilePicture = profileViewState.getProfilePicture();
                    addressFieldState = profileViewState.getAddressFieldState();
                    addressSuggestions = profileViewState.getAddressSuggestions();
                    emailFieldState = profileViewState.getEmailFieldState();
                    isSaveEnabled = profileViewState.isSaveEnabled();
                    arePhoneFieldsValid = profileViewState.arePhoneFieldsValid();
                    phoneCodeIdFieldState = profileViewState.getPhoneCodeIdFieldState();
                    lastNameFieldState = profileViewState.getLastNameFieldState();
                }
        }
		if ((dirtyFlags & 0x7L) != 0) {

            RecyclerView recyclerView = this.myProfileRecyclerView;
            // The suggestion list goes into myProfileRecyclerView, while showAddressSuggestions
            // drives the visibility of myProfileAvatarContainer.
            ViewBindingAdapters.submitListToAdapter(recyclerView, addressSuggestions);

            FrameLayout frameLayout = this.myProfileAvatarContainer;
            ViewBindingAdapters.setVisible(frameLayout, showAddressSuggestions);

            EditText editText = this.editText;
            ViewStateBinder.bindEditText(editText, phoneNumberFieldState);

            TextView textView = this.header;
            // The header's text colour follows arePhoneFieldsValid.
            ViewStateBinder.applyTextColor(textView, arePhoneFieldsValid);

            TextView textView1 = this.mboundView6;
            // mboundView6 is bound twice per pass: its text is set to phoneCodeWithPlus, then
            // bindTextView applies phoneCodeIdFieldState.
            TextViewBindingAdapter.setText(textView1, phoneCodeWithPlus);

            TextView textView2 = this.mboundView6;
            ViewStateBinder.bindTextView(textView2, phoneCodeIdFieldState);

            SparkBorderEditText sparkBorderEditText = this.firstNameTextviewEdit;
            // Field states are applied as written here. firstNameTextviewEdit receives
            // addressFieldState, which matches the address listener attached to the same view
            // below. lastNameTextviewEdit receives firstNameFieldState, and phoneTextviewEdit
            // receives lastNameFieldState.
            ViewStateBinder.bindSparkBorderEditText(sparkBorderEditText, addressFieldState);

            SparkButton sparkButton = this.updateButton;
            // The update button's enabled state comes from isSaveEnabled and its loading state
            // from inProgress, both set on every pass.
            ViewBindingAdapters.setButtonEnabled(sparkButton, isSaveEnabled);

            SparkButton sparkButton1 = this.updateButton;
            ViewBindingAdapters.setButtonLoading(sparkButton1, inProgress);

            SparkBorderEditText sparkBorderEditText1 = this.emailTextviewEdit;
            ViewStateBinder.bindSparkBorderEditText(sparkBorderEditText1, emailFieldState);

            SparkBorderEditText sparkBorderEditText2 = this.lastNameTextviewEdit;
            ViewStateBinder.bindSparkBorderEditText(sparkBorderEditText2, firstNameFieldState);

            SparkBorderEditText sparkBorderEditText3 = this.phoneTextviewEdit;
            ViewStateBinder.bindSparkBorderEditText(sparkBorderEditText3, lastNameFieldState);

            SparkProfilePictureView profilePictureView = this.profilePictureView;
            // The picture is reapplied on every pass, including with null before any state has
            // arrived.
            ViewStateBinder.bindProfilePicture(profilePictureView, profilePicture);
        }
        // Runs only on a full rebind, so each listener is installed once per invalidateAll rather
        // than on every state change.
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the on-text-changed hook is installed; the before, after and attribute-changed
            // hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, mCallback4, null, null);
            TextView textView3 = this.mboundView6;
            textView3.setOnClickListener(mCallback2);
            SparkBorderEditText sparkBorderEditText4 = this.firstNameTextviewEdit;
            // The address listener (handler id 4) is attached to firstNameTextviewEdit, whose text
            // is forwarded to onAddressChanged.
            ViewBindingAdapters.setBorderTextChangeListener(sparkBorderEditText4, mCallback1);
            SparkButton sparkButton2 = this.updateButton;
            sparkButton2.setOnClickListener(mCallback3);
            SparkProfilePictureView sparkProfilePictureView = this.profilePictureView;
            sparkProfilePictureView.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void onTextChanged(int targetId, @Nullable CharSequence text, int arg1, int arg2, int arg3) {
        MyProfilePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPhoneNumberChanged(text);
        }
    }
    @Override
    public final void onTextChanged(int targetId, @Nullable String text) {
        MyProfilePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onAddressChanged(text);
        }
    }
    @Override
    public final void onClick(int targetId, View targetView) {
            // Ids match the handlers built in the constructor: 1 for the picture view, 2 for the
            // phone-code text and 5 for the update button. Any other id does nothing, and each
            // case skips its call when no presenter is set.
            switch(targetId) {
                case 1:
                    MyProfilePresenter presenter = this.presenter;
                    if (presenter != null) {
                        presenter.onPhotoClick();
                    }
                    break;
                case 2:
                    MyProfilePresenter presenter1 = this.presenter;
                    if (presenter1 != null) {
                        presenter1.onPhoneCodeClick();
                    }
                    break;
                case 5:
                    MyProfilePresenter presenter3 = this.presenter;
                    if (presenter3 != null) {
                        presenter3.onSaveClick();
                    }
                    break;
            }
    }
    // dirty flag: 0x1 presenter data changed, 0x2 presenter set, 0x4 full rebind including listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
