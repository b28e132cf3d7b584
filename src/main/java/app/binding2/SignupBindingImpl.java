/*
 * Connects the sign-up form layout to SignUpViewModel in both directions. Each input view gets a
 * callback object carrying a numeric id. onTextChanged, onTextInput, onClick and onCheckedChanged
 * switch on that id and call the matching view model method, doing nothing while no view model is
 * set. In the other direction, setViewModel and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings observes the view model's LiveData in slot 0, reads the current
 * SignupFormViewState and pushes field states, texts, visibility and button flags onto the views;
 * listeners are attached only on the pass after invalidateAll.
 */
package app.binding2;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.binding3.ItemSelectionListener;
import app.binding3.ViewBindingAdapters;
import callback.CheckedChangeCallback;
import callback.ClickCallback;
import callback.TextChangeCallback;
import callback.TextInputCallback;
import app.pribenex.FieldState;
import app.binding.ViewStateBinder;
import lt.selnenex.spark.R;
import profile.picture.ProfilePicture;
import app.signup2.SignupFormViewState;
import app.ui.validation.ViewBindingsKt;
import app.viewmodel.ObservableViewModel;
import lt.selnenex.spark.features.signup.presentation.SignUpViewModel;
import lt.selnenex.spark.utils.SparkProfilePictureView;
import lt.selnenex.spark.view.InterceptingRelativeView;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;
import lt.selnenex.spark.view.SparkNotificationView;
import lt.selnenex.spark.view.SparkPasswordValidationView;

public class SignupBindingImpl extends SignupFormBinding implements TextChangeCallback.Listener, ClickCallback.Listener, CheckedChangeCallback.Listener, TextInputCallback.Listener {
	/**
	 * Ten views with ids but no binding expressions, placed in slots 28 to 37 of the 38-slot array
	 * passed to mapBindings.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		SparseIntArray ids = new SparseIntArray();
		sViewsWithIds = ids;
		ids.put(R.id.composeView, 28);
		ids.put(R.id.signupOverlayView, 29);
		ids.put(R.id.signupScrollContainer, 30);
		ids.put(R.id.profileEditEmailTextView, 31);
		ids.put(R.id.signupRootConstraint, 32);
		ids.put(R.id.signupHelperText, 33);
		ids.put(R.id.signupSubtitleText, 34);
		ids.put(R.id.phoneConfirmationButtonLayout, 35);
		ids.put(R.id.signupLoginLink, 36);
		ids.put(R.id.signupNotificationView, 37);
	}

	private final ConstraintLayout rootConstraintLayout;
	private final RootViewBinding includeNoticeBinding;
	private final TextView messageText;
	private final RootViewBinding includeFooterBinding;
	private final ConstraintLayout promoLayout;
	private final RootViewBinding includeHeaderBinding;
	private final RootViewBinding includeDividerBinding;
	private final ImageView avatarImage;
	private final TextViewBindingAdapter.OnTextChanged phoneNumberTextChangedListener;
	private final View.OnClickListener infoIconClickListener;
	private final CompoundButton.OnCheckedChangeListener newsletterCheckedListener;
	private final ItemSelectionListener emailInputListener;
	private final View.OnClickListener signupClickListener;
	private final View.OnClickListener profilePictureClickListener;
	private final ItemSelectionListener referralCodeInputListener;
	private final ItemSelectionListener firstNameInputListener;
	private final View.OnClickListener submitClickListener;
	private final ItemSelectionListener passwordInputListener;
	private final View.OnClickListener phoneCodeClickListener;
	private final ItemSelectionListener personalCodeInputListener;
	private final ItemSelectionListener lastNameInputListener;
	private final CompoundButton.OnCheckedChangeListener termsCheckedListener;
	/**
	 * Bits: 1 means the LiveData emitted, 2 means a view model was set, 4 means a full
	 * invalidation; read and written only while holding this object's monitor.
	 */
	private long mDirtyFlags;

	public SignupBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
	}

	private SignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// These slot indices must stay in step with sViewsWithIds and the layout; a wrong index
		// casts the wrong view and either throws ClassCastException or binds a different view of
		// the same type.
		super(bindingComponent, root, 1, (CheckBox) bindings[19], (TextView) bindings[18], (ComposeView) bindings[28], (TextView) bindings[34], (FrameLayout) bindings[3], (FrameLayout) bindings[5], (FrameLayout) bindings[11], (TextView) bindings[36], (TextView) bindings[12], (SparkButton) bindings[22], (TextView) bindings[31], (LinearLayout) bindings[35], (EditText) bindings[14], (ConstraintLayout) bindings[32], (TextView) bindings[33], (ImageView) bindings[7], (InterceptingRelativeView) bindings[29], (NestedScrollView) bindings[30], (CheckBox) bindings[20], (SparkButton) bindings[21], (SparkEditText) bindings[10], (SparkEditText) bindings[2], (SparkEditText) bindings[4], (SparkNotificationView) bindings[37], (SparkEditText) bindings[16], (LinearLayout) bindings[15], (SparkPasswordValidationView) bindings[17], (SparkEditText) bindings[6], (SparkProfilePictureView) bindings[1], (SparkEditText) bindings[9]);
		// Minus one marks every bit dirty while the constructor runs; invalidateAll at the end
		// replaces it with 4.
		this.mDirtyFlags = -1L;
		this.termsCheckBox.setTag((Object) null);
		this.headerText.setTag((Object) null);
		this.passwordContainer.setTag((Object) null);
		this.confirmContainer.setTag((Object) null);
		this.progressContainer.setTag((Object) null);
		this.errorText.setTag((Object) null);
		this.submitButton.setTag((Object) null);
		ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
		this.rootConstraintLayout = rootLayout;
		rootLayout.setTag((Object) null);
		Object includedView = bindings[26];
		// Slots 24 to 27 are checked for null first, so an absent included view leaves its
		// RootViewBinding null instead of making bind throw.
		this.includeNoticeBinding = includedView != null ? RootViewBinding.bind((View) includedView) : null;
		this.messageText = (TextView) bindings[13];
		this.messageText.setTag((Object) null);
		includedView = bindings[27];
		this.includeFooterBinding = includedView != null ? RootViewBinding.bind((View) includedView) : null;
		this.promoLayout = (ConstraintLayout) bindings[23];
		this.promoLayout.setTag((Object) null);
		includedView = bindings[24];
		this.includeHeaderBinding = includedView != null ? RootViewBinding.bind((View) includedView) : null;
		includedView = bindings[25];
		this.includeDividerBinding = includedView != null ? RootViewBinding.bind((View) includedView) : null;
		this.avatarImage = (ImageView) bindings[8];
		this.avatarImage.setTag((Object) null);
		this.nameInput.setTag((Object) null);
		this.infoIcon.setTag((Object) null);
		this.newsletterCheckBox.setTag((Object) null);
		this.signupButton.setTag((Object) null);
		this.referralInput.setTag((Object) null);
		this.confirmPasswordInput.setTag((Object) null);
		this.lastNameInput.setTag((Object) null);
		this.passwordInput.setTag((Object) null);
		this.socialPanel.setTag((Object) null);
		this.passwordValidationView.setTag((Object) null);
		this.phoneInput.setTag((Object) null);
		this.profilePicture.setTag((Object) null);
		this.emailInput.setTag((Object) null);
		this.setRootTag(root);
		// Each id here must match a case below: 1, 5, 8, 13 and 14 go to onClick; 2, 3, 4, 6, 7
		// and 10 to onTextInput; 9 to onTextChanged; 11 and 12 to onCheckedChanged.
		this.phoneNumberTextChangedListener = new TextChangeCallback(this, 9);
		this.infoIconClickListener = new ClickCallback(this, 5);
		this.newsletterCheckedListener = new CheckedChangeCallback(this, 12);
		this.emailInputListener = new TextInputCallback(this, 6);
		this.signupClickListener = new ClickCallback(this, 13);
		this.profilePictureClickListener = new ClickCallback(this, 1);
		this.referralCodeInputListener = new TextInputCallback(this, 7);
		this.firstNameInputListener = new TextInputCallback(this, 2);
		this.submitClickListener = new ClickCallback(this, 14);
		this.passwordInputListener = new TextInputCallback(this, 10);
		this.phoneCodeClickListener = new ClickCallback(this, 8);
		this.personalCodeInputListener = new TextInputCallback(this, 4);
		this.lastNameInputListener = new TextInputCallback(this, 3);
		this.termsCheckedListener = new CheckedChangeCallback(this, 11);
		this.invalidateAll();
	}

	/**
	 * Only fieldId 0 marks bit 1 and returns true so a rebind follows; other field ids return
	 * false and are ignored.
	 */
	private boolean onDataChanged(LiveData data, int fieldId) {
		if (fieldId != 0) {
			return false;
		} else {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
				return true;
			}
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		// Local field 0 is the LiveData registered in executeBindings; the super constructor was
		// told there is exactly one observed field.
		if (localFieldId != 0) {
			return false;
		} else {
			changed = this.onDataChanged((LiveData) object, fieldId);
			return changed;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean handled = false;
		// Accepts only variable id 2; any other id returns false and leaves the binding unchanged.
		if (2 == variableId) {
			this.setViewModel((SignUpViewModel) variable);
			handled = true;
			return handled;
		} else {
			handled = false;
			return handled;
		}
	}

	@Override
	public void setViewModel(SignUpViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}

		// Observers of this binding hear id 2 before the rebind that reads the new view model's
		// data is scheduled.
		this.notifyPropertyChanged(2);
		super.requestRebind();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Overwrites rather than ORs, so bits 1 and 2 are dropped; bit 4 alone still causes a
			// full state read because it lies in the mask 7.
			this.mDirtyFlags = 4L;
		}

		this.requestRebind();
	}

	@Override
	public final void onTextChanged(int callbackId, CharSequence text, int start, int before, int count) {
		// Only one TextChangeCallback exists (id 9), so the id goes unchecked. The whole current
		// text is forwarded as a String; typing a seventh digit sends all seven characters, not
		// just the new one.
		SignUpViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.onPhoneNumberChanged(text.toString());
		}

	}

	@Override
	public final void onTextInput(int callbackId, String text) {
		// Ids with no case are ignored. Each case reads viewModel once, so the null check and the
		// call use the same reference.
		switch (callbackId) {
		case 2:
			SignUpViewModel firstNameViewModel = this.viewModel;
			if (firstNameViewModel != null) {
				firstNameViewModel.onFirstNameChanged(text);
			}
			break;
		case 3:
			SignUpViewModel lastNameViewModel = this.viewModel;
			if (lastNameViewModel != null) {
				lastNameViewModel.onLastNameChanged(text);
			}
			break;
		case 4:
			SignUpViewModel personalCodeViewModel = this.viewModel;
			if (personalCodeViewModel != null) {
				personalCodeViewModel.onPersonalCodeChanged(text);
			}
			break;
		case 6:
			SignUpViewModel emailViewModel = this.viewModel;
			if (emailViewModel != null) {
				emailViewModel.onEmailChanged(text);
			}
			break;
		case 7:
			SignUpViewModel referralCodeViewModel = this.viewModel;
			if (referralCodeViewModel != null) {
				referralCodeViewModel.onReferralCodeChanged(text);
			}
			break;
		case 10:
			SignUpViewModel passwordViewModel = this.viewModel;
			if (passwordViewModel != null) {
				passwordViewModel.onPasswordChanged(text);
			}
		}

	}

	@Override
	public final void onClick(int callbackId, View view) {
		boolean isSubmit = false;
		// Ids 1, 5 and 8 call their handler and exit. Id 13 (the sign-up button) submits the
		// registration and id 14 (the test-data button) fills the form. Any other id skips both.
		handled: {
			dispatch : {
				switch (callbackId) {
				case 1:
					SignUpViewModel profileViewModel = this.viewModel;
					if (profileViewModel != null) {
						profileViewModel.onProfilePictureClick();
					}
					break handled;
				case 5:
					SignUpViewModel infoViewModel = this.viewModel;
					if (infoViewModel != null) {
						infoViewModel.toggleReferralTooltip();
					}
					break handled;
				case 8:
					SignUpViewModel phoneCodeViewModel = this.viewModel;
					if (phoneCodeViewModel != null) {
						phoneCodeViewModel.openPhoneCodePicker();
					}
					break handled;
				case 13:
					isSubmit = false;
					break;
				case 14:
					isSubmit = true;
					break;
				default:
					break dispatch;
				}

				// Reaching this with isSubmit false can only mean id 13: ids 1, 5 and 8 have
				// already left the outer block, and the default case jumped past this check.
				if (!isSubmit) {
					SignUpViewModel signUpViewModel = this.viewModel;
					if (signUpViewModel != null) {
						signUpViewModel.submitRegistration();
					}
					break handled;
				}
			}

			// Reached with isSubmit true only for id 14; the default case arrives here with false
			// and does nothing.
			if (isSubmit) {
				SignUpViewModel submitViewModel = this.viewModel;
				if (submitViewModel != null) {
					submitViewModel.fillRandomTestUser();
				}
			}
		}

	}

	@Override
	public final void onCheckedChanged(int callbackId, CompoundButton button, boolean checked) {
		// Id 11 comes from termsCheckBox and id 12 from newsletterCheckBox, both attached in
		// executeBindings; the checked value is passed through unchanged.
		if (callbackId != 11) {
			if (callbackId == 12) {
				SignUpViewModel newsletterViewModel = this.viewModel;
				if (newsletterViewModel != null) {
					newsletterViewModel.onNewsletterCheckedChanged(checked);
				}
			}
		} else {
			SignUpViewModel termsViewModel = this.viewModel;
			if (termsViewModel != null) {
				termsViewModel.setTermsChecked(checked);
			}
		}

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Clearing under the lock means an update that lands while views are being set marks new
		// bits and gets its own pass.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		ObservableViewModel viewModel = this.viewModel;
		// flag 1: state changed, flag 2: view model replaced
		long stateDirty = 7L & dirtyFlags;
		boolean phoneFieldsValid = false;
		boolean showSubmitButton;
		boolean showPasswordSection;
		FieldState personalCodeState;
		ProfilePicture profilePicture;
		Spannable agreementsSpannable;
		FieldState phoneCodeState;
		FieldState lastNameState;
		boolean inProgress;
		List passwordRules;
		FieldState passwordState;
		String phoneCodeWithPrefix;
		FieldState phoneNumberState;
		FieldState emailState;
		FieldState referralCodeState;
		List passwordErrors;
		FieldState firstNameState;
		boolean formValid;
		boolean showReferralTooltip;
		// A successful read leaves this labelled block early and skips the defaults. Reaching the
		// defaults means no dirty bits, no view model, no LiveData or a null value.
		// phoneFieldsValid is not reset there because it already starts false.
		readState: {
			if (stateDirty != 0L) {
				LiveData data;
				if (viewModel != null) {
					data = viewModel.getData();
				} else {
					data = null;
				}

				// Registering null when no view model is set replaces any earlier observation, so
				// an old view model's LiveData stops marking this binding dirty.
				this.updateLiveDataRegistration(0, data);
				SignupFormViewState state;
				if (data != null) {
					state = (SignupFormViewState) data.getValue();
				} else {
					state = null;
				}

				if (state != null) {
					showReferralTooltip = state.getShowReferralTooltip();
					passwordErrors = state.getPasswordErrors();
					firstNameState = state.getFirstNameFieldState();
					// This flag drives submitButton's visibility, and that button's click (id 14)
					// calls fillRandomTestUser.
					showSubmitButton = state.getShowFillTestDataButton();
					profilePicture = state.getProfilePicture();
					showPasswordSection = state.getNoSocialLogin();
					agreementsSpannable = state.getAgreementsSpannable();
					phoneCodeState = state.getPhoneCodeFieldState();
					lastNameState = state.getLastNameFieldState();
					formValid = state.isFormValid();
					inProgress = state.getInProgress();
					passwordRules = state.getPasswordValidationRules();
					passwordState = state.getPasswordFieldState();
					phoneCodeWithPrefix = state.getPhoneCodeWithPrefix();
					phoneNumberState = state.getPhoneNumberFieldState();
					emailState = state.getEmailFieldState();
					referralCodeState = state.getReferralCodeFieldState();
					phoneFieldsValid = state.getArePhoneFieldsValid();
					personalCodeState = state.getPersonalCodeFieldState();
					break readState;
				}
			}

			showReferralTooltip = false;
			formValid = false;
			showSubmitButton = false;
			inProgress = false;
			showPasswordSection = false;
			personalCodeState = null;
			passwordErrors = null;
			firstNameState = null;
			profilePicture = null;
			agreementsSpannable = null;
			phoneCodeState = null;
			lastNameState = null;
			passwordRules = null;
			passwordState = null;
			phoneCodeWithPrefix = null;
			phoneNumberState = null;
			emailState = null;
			referralCodeState = null;
		}

		// flag 4 is only set by invalidateAll, so listeners are attached once
		if ((dirtyFlags & 4L) != 0L) {
			// With a null attribute-change listener only user check changes are forwarded; the
			// boxes' checked state is never set from the view model in this binding.
			CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, this.termsCheckedListener, null);
			this.submitButton.setOnClickListener(this.submitClickListener);
			this.messageText.setOnClickListener(this.phoneCodeClickListener);
			// Only the on-text-changed hook is set, so the id 9 callback sees every edit of
			// nameInput while the before and after hooks stay unset.
			TextViewBindingAdapter.setTextWatcher(this.nameInput, null, this.phoneNumberTextChangedListener, null, null);
			this.infoIcon.setOnClickListener(this.infoIconClickListener);
			CompoundButtonBindingAdapter.setListeners(this.newsletterCheckBox, this.newsletterCheckedListener, null);
			this.signupButton.setOnClickListener(this.signupClickListener);
			// Each view reaches a view model setter through its listener's id in onTextInput, so
			// moving a listener to another view changes which setter that view's text goes to.
			ViewBindingAdapters.setEditTextChangeListener(this.referralInput, this.referralCodeInputListener);
			ViewBindingAdapters.setEditTextChangeListener(this.confirmPasswordInput, this.firstNameInputListener);
			ViewBindingAdapters.setEditTextChangeListener(this.lastNameInput, this.lastNameInputListener);
			ViewBindingAdapters.setEditTextChangeListener(this.passwordInput, this.passwordInputListener);
			ViewBindingAdapters.setEditTextChangeListener(this.phoneInput, this.personalCodeInputListener);
			this.profilePicture.setOnClickListener(this.profilePictureClickListener);
			ViewBindingAdapters.setEditTextChangeListener(this.emailInput, this.emailInputListener);
		}

		// Runs on any dirty bit, since the mask covers all three. With the defaults, texts and
		// field states are cleared to null, and visibility, enabled and loading all receive false.
		if (stateDirty != 0L) {
			TextViewBindingAdapter.setText(this.headerText, agreementsSpannable);
			// messageText gets both the prefixed phone code text and phoneCodeState, and its click
			// (id 8) opens the phone code picker.
			ViewStateBinder.applyTextColor(this.errorText, phoneFieldsValid);
			ViewBindingAdapters.setVisible(this.submitButton, showSubmitButton);
			TextViewBindingAdapter.setText(this.messageText, phoneCodeWithPrefix);
			ViewStateBinder.bindTextView(this.messageText, phoneCodeState);
			// promoLayout and avatarImage share showReferralTooltip, so toggleReferralTooltip
			// (click id 5) changes both together once the view model publishes the new state.
			ViewBindingAdapters.setVisible(this.promoLayout, showReferralTooltip);
			ViewBindingAdapters.setVisible(this.avatarImage, showReferralTooltip);
			ViewStateBinder.bindEditText(this.nameInput, phoneNumberState);
			// signupButton submits through click id 13; it is enabled from formValid and shows
			// loading from inProgress.
			ViewBindingAdapters.setButtonEnabled(this.signupButton, formValid);
			ViewBindingAdapters.setButtonLoading(this.signupButton, inProgress);
			ViewStateBinder.bindSparkEditText(this.referralInput, referralCodeState);
			ViewStateBinder.bindSparkEditText(this.confirmPasswordInput, firstNameState);
			ViewStateBinder.bindSparkEditText(this.lastNameInput, lastNameState);
			ViewStateBinder.bindSparkEditText(this.passwordInput, passwordState);
			ViewBindingAdapters.setVisible(this.socialPanel, showPasswordSection);
			// Rules and errors are passed exactly as read, which is null for both when no state
			// was available.
			ViewBindingsKt.showPasswordValidation(this.passwordValidationView, passwordRules, passwordErrors);
			ViewStateBinder.bindSparkEditText(this.phoneInput, personalCodeState);
			ViewBindingsKt.bindProfilePicture(this.profilePicture, profilePicture);
			ViewStateBinder.bindSparkEditText(this.emailInput, emailState);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first executeBindings, and again whenever a later bit
		// is set.
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}
}
