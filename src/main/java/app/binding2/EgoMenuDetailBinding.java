/*
 * Drives a six-cell code entry form from an OtpPresenter: the presenter's view state fills the
 * code cells, the code input, the countdown and the submit button, and user input goes back to the
 * presenter. Its bound views and presenter field are inherited from AccountFormBinding. Five
 * listener objects built in the constructor each carry a source id and call onClick or
 * onTextChanged, which dispatch by that id to presenter methods. The presenter's LiveData is
 * observed through local field slot 0. Setting the presenter or a LiveData change raises dirty
 * bits, and executeBindings then reads the state and updates the views.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;
import callback.TextChangeCallback;
import app.otp.CodeVerificationViewState;
import app.otp.OtpPresenter;
import lt.selnenex.spark.R;

public class EgoMenuDetailBinding extends AccountFormBinding implements ClickHandler.ClickCallback, TextChangeCallback.Listener {

  /**
   * Views found only by ID, in slots 21 to 31 of the 32-slot array from mapBindings; the barrier,
   * error text, footer and the six cell containers are passed to the superclass without any
   * binding.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    final SparseIntArray viewIdValues = new SparseIntArray();
    viewIdValues.put(R.id.composeView, 21);
    viewIdValues.put(R.id.egoMenuDetailActionText, 22);
    viewIdValues.put(R.id.egoMenuDetailFooterLayout, 23);
    viewIdValues.put(R.id.egoMenuDetailSecondContainer, 24);
    viewIdValues.put(R.id.egoMenuDetailFourthContainer, 25);
    viewIdValues.put(R.id.egoMenuDetailSixthContainer, 26);
    viewIdValues.put(R.id.egoMenuDetailThirdContainer, 27);
    viewIdValues.put(R.id.egoMenuDetailFirstContainer, 28);
    viewIdValues.put(R.id.egoMenuDetailFifthContainer, 29);
    viewIdValues.put(R.id.egoMenuDetailErrorText, 30);
    viewIdValues.put(R.id.egoMenuDetailBarrier, 31);
    sViewsWithIds = viewIdValues;
  }
  // views
  @NonNull

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Each code cell is a text view plus a divider view; the divider's visibility follows whether
   * that cell's code is empty.
   */
  @NonNull

  private final android.widget.TextView fifthCodeText;

  @NonNull

  private final android.view.View fifthCodeDivider;

  @NonNull

  private final android.widget.TextView sixthCodeText;

  @NonNull

  private final android.view.View sixthCodeDivider;

  @NonNull

  private final android.widget.TextView firstCodeText;

  @NonNull

  private final android.view.View firstCodeDivider;

  @NonNull

  private final android.widget.TextView secondCodeText;

  @NonNull

  private final android.view.View secondCodeDivider;

  @NonNull

  private final android.widget.TextView thirdCodeText;

  @NonNull

  private final android.view.View thirdCodeDivider;

  @NonNull

  private final android.widget.TextView fourthCodeText;

  @NonNull

  private final android.view.View fourthCodeDivider;
  // listeners
  @SuppressWarnings("unchecked")
  private final TextViewBindingAdapter.OnTextChanged codeChangedCallback;
  /**
   * The listeners are built once in the constructor with fixed source ids: title 5, submit 4, edit
   * number 3, resend 2, and the text watcher 1.
   */
  @SuppressWarnings("unchecked")
  private final android.view.View.OnClickListener titleClickListener;
  @SuppressWarnings("unchecked")
  private final android.view.View.OnClickListener editNumberClickListener;
  @SuppressWarnings("unchecked")
  private final android.view.View.OnClickListener submitClickListener;
  @SuppressWarnings("unchecked")
  private final android.view.View.OnClickListener resendClickListener;

  // 0x1: presenter data changed, 0x2: presenter set, 0x4: full rebind including listeners
  private long mDirtyFlags = -1L;

  /**
   * Only fieldId 0, the whole-value change of the presenter's LiveData, marks bit 0x1; any other
   * id reports no change.
   */
  private boolean onChangePresenterData(LiveData data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the presenter's LiveData registered in executeBindings; no other field is
    // observed.
    switch (localFieldId) {
      case 0 :
        return onChangePresenterData((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the presenter variable; anything else is declined with false.
    if (2 == variableId) {
      setPresenter((OtpPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable OtpPresenter Presenter) {
    // Stored before bit 0x2 is raised so the scheduled pass reads the new presenter; the listeners
    // read this field when fired, so they need no rewiring.
    this.presenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    // Unlike bits 0x1 and 0x2, bit 0x4 also makes executeBindings attach the listeners; the
    // constructor's call is what first wires them.
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Every text change passes the input's whole current text to the presenter; with no presenter
   * the change is dropped. sourceId is not checked, and the only watcher created here uses id 1.
   */
  @Override
  public final void onTextChanged(@SuppressWarnings("unused") int sourceId , CharSequence textValue,
                                 int start, int count, int after) {
    // presenter
    OtpPresenter presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


      presenter.onCodeEntered(textValue);
    }
  }
  /**
   * Click dispatch for the four ClickHandler listeners; the presenter is read once into
   * presenter_1, so a single click acts on one snapshot.
   */
  @Override
  public final void onClick(@SuppressWarnings("unused") int sourceId, android.view.View callbackArg_0) {
    // presenter != null
    boolean presenterJavaLangObjectNull_1 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull_2 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull_3 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // presenter
    OtpPresenter presenter_1 = presenter;

    // Ids map to views as wired in executeBindings: 2 is hintText (resend), 3 is linkText (edit
    // number), 4 is submitButton (submit), and 5 is titleText, which calls onResume; unknown ids
    // and a null presenter do nothing.
    switch(sourceId) {
      case 2: {
        // presenter != null
        presenterJavaLangObjectNull = (presenter_1) != (null);
        if (presenterJavaLangObjectNull) {



          presenter_1.onResendClick();
        }
        break;
      }
      case 3: {
        // presenter != null
        presenterJavaLangObjectNull_3 = (presenter_1) != (null);
        if (presenterJavaLangObjectNull_3) {



          presenter_1.onEditNumber();
        }
        break;
      }
      case 4: {
        // presenter != null
        presenterJavaLangObjectNull_2 = (presenter_1) != (null);
        if (presenterJavaLangObjectNull_2) {



          presenter_1.onSubmit();
        }
        break;
      }
      case 5: {
        // presenter != null
        presenterJavaLangObjectNull_1 = (presenter_1) != (null);
        if (presenterJavaLangObjectNull_1) {



          presenter_1.onResume();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step means a change that lands during the pass
    // raises new bits and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // presenter
    OtpPresenter presenter = this.presenter;
    LiveData presenterData = null;
    // presenter.data.getValue()
    CodeVerificationViewState presenterDataGetValue = null;

    java.lang.String presenterFirstCode = null;
    java.lang.String presenterSecondCode = null;
    java.lang.String presenterThirdCode = null;
    java.lang.String presenterFourthCode = null;
    java.lang.String presenterFifthCode = null;
    java.lang.String presenterSixthCode = null;
    java.lang.String stringValuePresenterCodesText = null;
    java.lang.String presenterExpiresInCountDown = null;
    Spannable dataSmsVerificationDescription = null;
    boolean javaLangBooleanPresenterIsFirstCodeEmpty = false;
    boolean javaLangBooleanPresenterIsSecondCodeEmpty = false;
    boolean javaLangBooleanPresenterIsThirdCodeEmpty = false;
    boolean javaLangBooleanPresenterIsFourthCodeEmpty = false;
    boolean javaLangBooleanPresenterIsFifthCodeEmpty = false;
    boolean javaLangBooleanPresenterIsSixthCodeEmpty = false;
    boolean javaLangBooleanPresenterIsRegistrationFlow = false;
    boolean javaLangBooleanPresenterIsIdle = false;
    boolean javaLangBooleanPresenterIsTimeNotExpired = false;
    boolean javaLangBooleanPresenterIsTimeExpired = false;
    boolean javaLangBooleanPresenterIsCodeValid = false;
    boolean javaLangBooleanPresenterIsCodeConfirmationInProgress = false;
    boolean javaLangBooleanDataHasSmsVerificationDescription = false;

    // Any of the three bits re-reads the whole state; for example, a LiveData update gives 0x1,
    // which passes this test but not the 0x4 listener test below.
    if ((dirtyFlags & 0x7L) != 0) {


        if (presenter != null) {
            // read presenter.data
            presenterData = presenter.getData();

        }
        // Also called with null, so a cleared or replaced presenter stops feeding updates from its
        // old LiveData.
        updateLiveDataRegistration(0, presenterData);


        if (presenterData != null) {
            // read presenter.data.getValue()
            presenterDataGetValue = (CodeVerificationViewState) presenterData.getValue();
        }
        // With no presenter, LiveData or value, every string stays null and every flag false:
        // cells and input are cleared, the input is disabled, and false reaches each visibility
        // and button adapter.
        if (presenterDataGetValue != null) {
            javaLangBooleanPresenterIsThirdCodeEmpty = presenterDataGetValue.isThirdCodeEmpty();
            javaLangBooleanPresenterIsFifthCodeEmpty = presenterDataGetValue.isFifthCodeEmpty();
            presenterThirdCode = presenterDataGetValue.getThirdCode();
            javaLangBooleanDataHasSmsVerificationDescription = presenterDataGetValue.hasSmsVerificationDescription();
            presenterSecondCode = presenterDataGetValue.getSecondCode();
            javaLangBooleanPresenterIsRegistrationFlow = presenterDataGetValue.isRegistrationFlow();
            javaLangBooleanPresenterIsTimeNotExpired = presenterDataGetValue.isTimeNotExpired();
            javaLangBooleanPresenterIsFourthCodeEmpty = presenterDataGetValue.isFourthCodeEmpty();
            javaLangBooleanPresenterIsSixthCodeEmpty = presenterDataGetValue.isSixthCodeEmpty();
            javaLangBooleanPresenterIsSecondCodeEmpty = presenterDataGetValue.isSecondCodeEmpty();
            presenterFirstCode = presenterDataGetValue.getFirstCode();
            presenterFifthCode = presenterDataGetValue.getFifthCode();
            javaLangBooleanPresenterIsIdle = presenterDataGetValue.isIdle();
            presenterExpiresInCountDown = presenterDataGetValue.getExpiresInCountDown();
            javaLangBooleanPresenterIsCodeValid = presenterDataGetValue.isCodeValid();
            presenterFourthCode = presenterDataGetValue.getFourthCode();
            presenterSixthCode = presenterDataGetValue.getSixthCode();
            javaLangBooleanPresenterIsCodeConfirmationInProgress = presenterDataGetValue.getCodeConfirmationInProgress();
            javaLangBooleanPresenterIsTimeExpired = presenterDataGetValue.isTimeExpired();
            dataSmsVerificationDescription = presenterDataGetValue.getSmsVerificationDescription();
            javaLangBooleanPresenterIsFirstCodeEmpty = presenterDataGetValue.isFirstCodeEmpty();
            stringValuePresenterCodesText = presenterDataGetValue.getCodesText();
        }
    }
    // Listeners are attached only on a full rebind; presenter or data changes skip this, which
    // works because each listener looks up the presenter when fired.
    if ((dirtyFlags & 0x4L) != 0) {

        this.titleText.setOnClickListener(titleClickListener);
        // Only the on-text-changed hook is set; the before, after and whole-watcher slots are
        // null.
        TextViewBindingAdapter.setTextWatcher(this.codeInput, null, codeChangedCallback, null, null);
        this.submitButton.setOnClickListener(submitClickListener);
        this.hintText.setOnClickListener(resendClickListener);
        this.linkText.setOnClickListener(editNumberClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        ViewBindingAdapters.setVisible(this.titleText, javaLangBooleanPresenterIsRegistrationFlow);
        // The code input accepts typing only while the state reports idle.
        this.codeInput.setEnabled(javaLangBooleanPresenterIsIdle);
        // The adapter skips the write when the text content is unchanged, so echoing the
        // presenter's own codes text back does not fire onCodeEntered again through the watcher.
        TextViewBindingAdapter.setText(this.codeInput, stringValuePresenterCodesText);
        TextViewBindingAdapter.setText(this.subtitleText, presenterExpiresInCountDown);
        ViewBindingAdapters.setVisible(this.subtitleText, javaLangBooleanPresenterIsTimeNotExpired);
        ViewBindingAdapters.setButtonEnabled(this.submitButton, javaLangBooleanPresenterIsCodeValid);
        ViewBindingAdapters.setButtonLoading(this.submitButton, javaLangBooleanPresenterIsCodeConfirmationInProgress);
        // contentLayout is gated by isTimeExpired, while the countdown text in subtitleText is
        // gated by isTimeNotExpired.
        ViewBindingAdapters.setVisible(this.contentLayout, javaLangBooleanPresenterIsTimeExpired);
        TextViewBindingAdapter.setText(this.fifthCodeText, presenterFifthCode);
        ViewBindingAdapters.setVisible(this.fifthCodeDivider, javaLangBooleanPresenterIsFifthCodeEmpty);
        TextViewBindingAdapter.setText(this.sixthCodeText, presenterSixthCode);
        ViewBindingAdapters.setVisible(this.sixthCodeDivider, javaLangBooleanPresenterIsSixthCodeEmpty);
        TextViewBindingAdapter.setText(this.firstCodeText, presenterFirstCode);
        ViewBindingAdapters.setVisible(this.firstCodeDivider, javaLangBooleanPresenterIsFirstCodeEmpty);
        TextViewBindingAdapter.setText(this.secondCodeText, presenterSecondCode);
        ViewBindingAdapters.setVisible(this.secondCodeDivider, javaLangBooleanPresenterIsSecondCodeEmpty);
        TextViewBindingAdapter.setText(this.thirdCodeText, presenterThirdCode);
        ViewBindingAdapters.setVisible(this.thirdCodeDivider, javaLangBooleanPresenterIsThirdCodeEmpty);
        TextViewBindingAdapter.setText(this.fourthCodeText, presenterFourthCode);
        ViewBindingAdapters.setVisible(this.fourthCodeDivider, javaLangBooleanPresenterIsFourthCodeEmpty);
        TextViewBindingAdapter.setText(this.timerText, dataSmsVerificationDescription);
        ViewBindingAdapters.setVisible(this.timerText, javaLangBooleanDataHasSmsVerificationDescription);
    }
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
  public EgoMenuDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 32 slots: the root at 0, bound views at 1 to 20, and ID-only views at 21 to 31.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
  }
  private EgoMenuDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.Barrier) bindings[31]
      , (android.widget.TextView) bindings[20]
      , (android.widget.EditText) bindings[14]
      , (android.widget.TextView) bindings[15]
      , (androidx.compose.ui.platform.ComposeView) bindings[21]
      , (lt.selnenex.spark.view.SparkButton) bindings[19]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
      , (android.widget.TextView) bindings[30]
      , (android.widget.FrameLayout) bindings[28]
      , (android.widget.FrameLayout) bindings[24]
      , (android.widget.FrameLayout) bindings[27]
      , (android.widget.FrameLayout) bindings[25]
      , (android.widget.FrameLayout) bindings[29]
      , (android.widget.FrameLayout) bindings[26]
      , (android.widget.TextView) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[18]
      );
    // mapBindings located these views through marker tags in the layout; clearing them afterwards
    // leaves the tags free.
    this.titleText.setTag(null);
    this.codeInput.setTag(null);
    this.subtitleText.setTag(null);
    this.submitButton.setTag(null);
    this.contentLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Cell pairs sit in consecutive slots: the first cell's text is at 2 and its divider at 3, up
    // to the sixth cell's text at 12 and divider at 13.
    this.fifthCodeText = (android.widget.TextView) bindings[10];
    this.fifthCodeText.setTag(null);
    this.fifthCodeDivider = (android.view.View) bindings[11];
    this.fifthCodeDivider.setTag(null);
    this.sixthCodeText = (android.widget.TextView) bindings[12];
    this.sixthCodeText.setTag(null);
    this.sixthCodeDivider = (android.view.View) bindings[13];
    this.sixthCodeDivider.setTag(null);
    this.firstCodeText = (android.widget.TextView) bindings[2];
    this.firstCodeText.setTag(null);
    this.firstCodeDivider = (android.view.View) bindings[3];
    this.firstCodeDivider.setTag(null);
    this.secondCodeText = (android.widget.TextView) bindings[4];
    this.secondCodeText.setTag(null);
    this.secondCodeDivider = (android.view.View) bindings[5];
    this.secondCodeDivider.setTag(null);
    this.thirdCodeText = (android.widget.TextView) bindings[6];
    this.thirdCodeText.setTag(null);
    this.thirdCodeDivider = (android.view.View) bindings[7];
    this.thirdCodeDivider.setTag(null);
    this.fourthCodeText = (android.widget.TextView) bindings[8];
    this.fourthCodeText.setTag(null);
    this.fourthCodeDivider = (android.view.View) bindings[9];
    this.fourthCodeDivider.setTag(null);
    this.hintText.setTag(null);
    this.timerText.setTag(null);
    this.linkText.setTag(null);
    setRootTag(root);
    // listeners
    this.titleClickListener = new ClickHandler(this, 5);
    // These ids are what onClick and onTextChanged switch on; changing one here means changing the
    // matching case there.
    this.codeChangedCallback = new TextChangeCallback(this, 1);
    this.submitClickListener = new ClickHandler(this, 4);
    this.editNumberClickListener = new ClickHandler(this, 3);
    this.resendClickListener = new ClickHandler(this, 2);
    // Sets bit 0x4, so the first pass both fills the views and attaches the listeners built just
    // above.
    invalidateAll();
  }
}
