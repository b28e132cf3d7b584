/*
 * Declares the abstract data-binding holder for the phone confirmation layout. It exposes the
 * layout's views as public fields and keeps the PhoneConfirmationPresenter that setPresenter
 * supplies. The inflate methods inflate the layout with no parent and let ViewDataBinding create
 * the concrete binding for it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationPresenter;
import lt.selnenex.spark.view.SparkButton;

public abstract class PhoneConfirmationBinding extends ViewDataBinding {
    public final Barrier barrier;
    public final ComposeView composeView;
    public final LinearLayout contentLayout;
    public final LinearLayout buttonLayout;
    public final EditText codeInput;
    public final ProgressBar progressBar;
    public final SparkButton submitButton;
    public final TextView titleText;
    public final TextView subtitleText;
    protected PhoneConfirmationPresenter presenter;

    /**
     * Views arrive in positional order, with the two TextViews between the two LinearLayouts. A
     * swapped argument of the same type would bind the wrong view without any error.
     */
    protected PhoneConfirmationBinding(Object object, View view, int n, Barrier barrier, ComposeView composeView, LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, EditText editText, ProgressBar progressBar, SparkButton sparkButton) {
        super(object, view, n);
        this.barrier = barrier;
        this.composeView = composeView;
        this.contentLayout = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.buttonLayout = linearLayout2;
        this.codeInput = editText;
        this.progressBar = progressBar;
        this.submitButton = sparkButton;
    }

    public static PhoneConfirmationBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return PhoneConfirmationBinding.inflate(layoutInflater, null);
    }

    /**
     * The caller must attach the returned root itself, since no parent is given and attachToRoot
     * is false.
     */
    public static PhoneConfirmationBinding inflate(LayoutInflater layoutInflater, Object object) {
        return (PhoneConfirmationBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_two_factor_auth_phone_confirmation, null, false, object);
    }

    public abstract void setPresenter(PhoneConfirmationPresenter presenter);
}
