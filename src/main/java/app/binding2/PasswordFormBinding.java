/*
 * Abstract data-binding base for the fragment_change_password layout. It holds typed references to
 * the form's views, which a generated subclass constructor passes in, and a protected
 * ChangePasswordViewModel slot that subclasses fill in setViewModel. Both inflate overloads
 * delegate to ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;
import lt.selnenex.spark.view.SparkNotificationView;
import lt.selnenex.spark.view.SparkPasswordValidationView;
import app.changepassword.ChangePasswordViewModel;

public abstract class PasswordFormBinding extends ViewDataBinding {
    /**
     * Stays null until setViewModel is called.
     */
    protected ChangePasswordViewModel viewModel;
    public final SparkButton submitButton;
    public final SparkEditText emailInput;
    public final SparkNotificationView notificationView;
    public final SparkEditText passwordInput;
    public final SparkPasswordValidationView passwordValidationView;
    public final ConstraintLayout rootLayout;
    public final ComposeView composeView;

    /**
     * A subclass must pass the views in this parameter order, which differs from the order the
     * fields are declared in; composeView and rootLayout come last.
     */
    protected PasswordFormBinding(Object bindingComponent, View root, int localFieldCount, SparkButton submitButton, SparkEditText emailInput, SparkNotificationView notificationView, SparkEditText passwordInput, SparkPasswordValidationView passwordValidationView, ComposeView composeView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton=submitButton;
        this.emailInput=emailInput;
        this.notificationView=notificationView;
        this.passwordInput=passwordInput;
        this.passwordValidationView=passwordValidationView;
        this.composeView=composeView;
        this.rootLayout=rootLayout;
    }


    public static PasswordFormBinding inflate(LayoutInflater inflater) {
        // The default component's result is discarded, and null is passed as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    public static PasswordFormBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated without a parent and not attached, so the caller must add getRoot() to a
        // container. The cast fails if the layout resolves to another binding class.
        return (PasswordFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(ChangePasswordViewModel viewModel);
}
