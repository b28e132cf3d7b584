/*
 * Declares the data binding for the signup form layout: public final references to its 30 views
 * plus a bindable SignUpViewModel. Unlike the ViewBinding classes, it finds no views itself. The
 * views arrive already resolved through the constructor and are passed on to ViewDataBinding
 * together with the component, root and layout id. Instances come from the inflate methods, which
 * route through the data binding library for R.layout.signup_form, and a view model can then be
 * given through setViewModel.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.signup.presentation.SignUpViewModel;
import lt.selnenex.spark.utils.SparkProfilePictureView;
import lt.selnenex.spark.view.InterceptingRelativeView;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;
import lt.selnenex.spark.view.SparkNotificationView;
import lt.selnenex.spark.view.SparkPasswordValidationView;

/**
 * Abstract, so the object returned by inflate is a subclass that implements setViewModel.
 */
public abstract class SignupFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout passwordContainer;

    @NonNull
    public final FrameLayout confirmContainer;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final TextView loginLink;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final SparkButton submitButton;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final EditText nameInput;

    /**
     * rootConstraint is public, unlike the private roots of the ViewBinding classes; the root view
     * itself is reached through getRoot from ViewDataBinding.
     */
    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final InterceptingRelativeView overlayView;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final CheckBox newsletterCheckBox;

    @NonNull
    public final SparkButton signupButton;

    @NonNull
    public final SparkEditText emailInput;

    @NonNull
    public final SparkEditText passwordInput;

    @NonNull
    public final SparkEditText confirmPasswordInput;

    @NonNull
    public final SparkNotificationView notificationView;

    @NonNull
    public final SparkEditText phoneInput;

    @NonNull
    public final LinearLayout socialPanel;

    @NonNull
    public final SparkPasswordValidationView passwordValidationView;

    @NonNull
    public final SparkEditText lastNameInput;

    @NonNull
    public final SparkProfilePictureView profilePicture;

    @NonNull
    public final SparkEditText referralInput;

    @NonNull
    public final CheckBox termsCheckBox;

    /**
     * A ComposeView held as part of the XML layout; this class only stores it and sets no content
     * on it.
     */
    @NonNull
    public final ComposeView composeContent;

    @Bindable
    protected SignUpViewModel viewModel;

    /**
     * Parameter order does not follow field order, so a new view must be placed consistently in
     * this signature and in any caller.
     */
    protected SignupFormBinding(@NonNull Object component, @NonNull View rootView, int layoutId,
            @NonNull CheckBox termsCheckBox, @NonNull TextView headerText,
            @NonNull ComposeView composeContent, @NonNull TextView subtitleText,
            @NonNull FrameLayout passwordContainer, @NonNull FrameLayout confirmContainer,
            @NonNull FrameLayout progressContainer, @NonNull TextView loginLink,
            @NonNull TextView errorText, @NonNull SparkButton submitButton,
            @NonNull TextView footnoteText, @NonNull LinearLayout formLayout,
            @NonNull EditText nameInput, @NonNull ConstraintLayout rootConstraint,
            @NonNull TextView helperText, @NonNull ImageView infoIcon,
            @NonNull InterceptingRelativeView overlayView, @NonNull NestedScrollView scrollContainer,
            @NonNull CheckBox newsletterCheckBox, @NonNull SparkButton signupButton,
            @NonNull SparkEditText emailInput, @NonNull SparkEditText passwordInput,
            @NonNull SparkEditText confirmPasswordInput,
            @NonNull SparkNotificationView notificationView, @NonNull SparkEditText phoneInput,
            @NonNull LinearLayout socialPanel,
            @NonNull SparkPasswordValidationView passwordValidationView,
            @NonNull SparkEditText lastNameInput, @NonNull SparkProfilePictureView profilePicture,
            @NonNull SparkEditText referralInput) {
        // ViewDataBinding keeps the component, root and layout id. No null checks are done here;
        // the @NonNull annotations only document the contract.
        super(component, rootView, layoutId);
        this.termsCheckBox = termsCheckBox;
        this.headerText = headerText;
        this.composeContent = composeContent;
        this.subtitleText = subtitleText;
        this.passwordContainer = passwordContainer;
        this.confirmContainer = confirmContainer;
        this.progressContainer = progressContainer;
        this.loginLink = loginLink;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.footnoteText = footnoteText;
        this.formLayout = formLayout;
        this.nameInput = nameInput;
        this.rootConstraint = rootConstraint;
        this.helperText = helperText;
        this.infoIcon = infoIcon;
        this.overlayView = overlayView;
        this.scrollContainer = scrollContainer;
        this.newsletterCheckBox = newsletterCheckBox;
        this.signupButton = signupButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.notificationView = notificationView;
        this.phoneInput = phoneInput;
        this.socialPanel = socialPanel;
        this.passwordValidationView = passwordValidationView;
        this.lastNameInput = lastNameInput;
        this.profilePicture = profilePicture;
        this.referralInput = referralInput;
    }

    /**
     * The parameter is declared nullable, so a caller may pass null to clear the view model.
     */
    public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

    @NonNull
    public static SignupFormBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is looked up, but inflation goes on without one.
        DataBindingUtil.getDefaultComponent();
        // Same as inflate(inflater, null), since the looked-up component is discarded.
        return inflate(inflater, null);
    }

    @NonNull
    public static SignupFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attach, the root gets no parent layout params, and the caller
        // must add getRoot() to a hierarchy itself. The component is passed to the library
        // unchanged, and the library returns the binding for R.layout.signup_form.
        return ViewDataBinding.inflateInternal(inflater, R.layout.signup_form, null, false, component);
    }
}
