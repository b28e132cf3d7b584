/*
 * Implements the phone confirmation binding on top of PhoneConfirmationBinding and keeps two extra
 * views that the base does not expose. Setting the presenter, or a change to its LiveData, marks
 * dirtyFlags and requests a rebind. executeBindings then copies the current
 * PhoneConfirmationViewState into the texts, the progress bar and the submit button. User actions
 * come back through ClickHandler and TextChangeCallback instances, whose numeric ids route them to
 * the presenter's back, text-change and submit handlers; with no presenter set they are dropped.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;
import callback.TextChangeCallback;
import lt.selnenex.spark.R;
import phoneconfirm.PhoneConfirmationViewState;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.ObservableViewModel;
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationPresenter;
import lt.selnenex.spark.view.SparkButton;

public class PhoneConfirmationBindingImpl extends PhoneConfirmationBinding implements ClickHandler.ClickCallback, TextChangeCallback.Listener {
    private final ConstraintLayout rootLayout;
    private final TextView titleText3;
    private final View.OnClickListener backClickListener;
    private final TextViewBindingAdapter.OnTextChanged textWatcher;
    private final View.OnClickListener submitClickListener;
    /**
     * Assigns the five id-only views to slots 6 to 10 of the 11-slot array from mapBindings; slots
     * 0 to 5 are the tagged views read in the constructor.
     */
    private static final SparseIntArray viewIndexes;
    /**
     * Bit 1 marks a LiveData change, bit 2 a new presenter and bit 4 a full rebind. Read and
     * written under this binding's lock.
     */
    private long dirtyFlags;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.composeView, 6);
        viewIndexes.put(R.id.phoneConfirmationSubtitleText, 7);
        viewIndexes.put(R.id.phoneConfirmationButtonLayout, 8);
        viewIndexes.put(R.id.phoneConfirmationTitleText, 9);
        viewIndexes.put(R.id.egoMenuDetailBarrier, 10);
    }

    public PhoneConfirmationBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, viewIndexes));
    }

    /**
     * Only fieldId 0 counts as a change of the observed value; any other id leaves the flags
     * untouched.
     */
    private boolean onDataChanged(LiveData liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        if (n != 0) {
            return false;
        }
        return this.onDataChanged((LiveData)object, n2);
    }

    @Override
    public boolean setVariable(int n, Object object) {
        // 2 is the presenter variable id; other ids are not handled and return false.
        if (2 == n) {
            this.setPresenter((PhoneConfirmationPresenter)object);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(PhoneConfirmationPresenter phoneConfirmationPresenter) {
        // Bit 2 makes the next pass read from the new presenter's LiveData and move the
        // observation to it.
        this.presenter = phoneConfirmationPresenter;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        // Assigning instead of ORing is enough, because bit 4 lies inside the 7 mask: one pass
        // rebinds data and attaches listeners.
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void onTextChanged(int n, CharSequence charSequence, int n2, int n3, int n4) {
        PhoneConfirmationPresenter phoneConfirmationPresenter = this.presenter;
        if (phoneConfirmationPresenter != null) {
            phoneConfirmationPresenter.onPhoneNumberChanged(charSequence);
        }
    }

    @Override
    public final void onClick(int n, View view) {
        PhoneConfirmationPresenter phoneConfirmationPresenter;
        // Id 1 comes from contentLayout and reaches onBackClicked; id 3 comes from the submit
        // button and reaches onSubmitClicked. Any other id is ignored.
        if (n != 1) {
            if (n == 3 && (phoneConfirmationPresenter = this.presenter) != null) {
                phoneConfirmationPresenter.onSubmitClicked();
            }
        } else {
            phoneConfirmationPresenter = this.presenter;
            if (phoneConfirmationPresenter != null) {
                phoneConfirmationPresenter.onBackClicked();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock, so flags set during the pass start another rebind
            // rather than vanish.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableViewModel model = this.presenter;
        long dataDirty = flags & 7L;
        boolean inProgress = false;
        String phoneNumber = null;
        String displayPhoneCode = null;
        boolean canSubmit = false;
        if (dataDirty != 0L) {
            LiveData liveData = model != null ? model.getData() : null;
            // Moves local field 0 to the current presenter's LiveData; with a null presenter,
            // nothing is observed.
            this.updateLiveDataRegistration(0, liveData);
            PhoneConfirmationViewState phoneConfirmationViewState = liveData != null ? (PhoneConfirmationViewState)liveData.getValue() : null;
            // Without a state, the defaults are applied: null for both texts, and false for the
            // progress visibility and the button's enabled state.
            if (phoneConfirmationViewState != null) {
                inProgress = phoneConfirmationViewState.getInProgress();
                phoneNumber = phoneConfirmationViewState.getPhoneNumber();
                displayPhoneCode = phoneConfirmationViewState.getDisplayPhoneCode();
                canSubmit = phoneConfirmationViewState.getCanSubmit();
            }
        }
        // listeners are only attached on the initial (full) binding
        if ((flags & 4L) != 0L) {
            this.contentLayout.setOnClickListener(this.backClickListener);
            // Only the on-text-changed hook is set; the before, after and two-way slots are passed
            // as null.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, this.textWatcher, null, null);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        if (dataDirty != 0L) {
            // titleText3 gets the display phone code, codeInput the phone number, and the submit
            // button's enabled state follows canSubmit.
            TextViewBindingAdapter.setText(this.titleText3, displayPhoneCode);
            // Writing phoneNumber can fire textWatcher and call onPhoneNumberChanged again.
            // TextViewBindingAdapter.setText skips the write when the text content is unchanged,
            // which keeps an echoed value from looping.
            TextViewBindingAdapter.setText(this.codeInput, phoneNumber);
            ViewBindingAdapters.setVisible(this.progressBar, inProgress);
            ViewBindingAdapters.setButtonEnabled(this.submitButton, canSubmit);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) return false;
        }
        return true;
    }

    private PhoneConfirmationBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objectArray) {
        // Slots 1 and 3 to 10 feed the base fields. Slot 0 (the root) and slot 2 are kept here in
        // rootLayout and titleText3. The 1 is the number of observable local fields.
        super(dataBindingComponent, view, 1, (Barrier)objectArray[10], (ComposeView)objectArray[6], (LinearLayout)objectArray[1], (TextView)objectArray[9], (TextView)objectArray[7], (LinearLayout)objectArray[8], (EditText)objectArray[3], (ProgressBar)objectArray[5], (SparkButton)objectArray[4]);
        // All bits are set before invalidateAll, which then narrows them to 4.
        this.dirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout)objectArray[0];
        this.rootLayout.setTag(null);
        this.titleText3 = (TextView)objectArray[2];
        this.titleText3.setTag(null);
        this.codeInput.setTag(null);
        this.progressBar.setTag(null);
        this.submitButton.setTag(null);
        this.setRootTag(view);
        // These ids are what onClick and onTextChanged switch on: 1 for back, 2 for the code text
        // and 3 for submit.
        this.backClickListener = new ClickHandler(this, 1);
        this.textWatcher = new TextChangeCallback(this, 2);
        this.submitClickListener = new ClickHandler(this, 3);
        // Called last, so the first pass sees bit 4 and attaches the listeners created above.
        this.invalidateAll();
    }
}
