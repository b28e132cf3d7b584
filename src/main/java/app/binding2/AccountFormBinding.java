/*
 * Declares the abstract data-binding holder for the SMS code verification layout: one public
 * reference per view in that layout, plus the OtpPresenter slot that setPresenter feeds. The
 * inflate methods inflate the layout with no parent and hand it to ViewDataBinding, which builds
 * the concrete binding that fills these fields through the protected constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.otp.OtpPresenter;
import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public abstract class AccountFormBinding extends ViewDataBinding {
    public final Barrier barrier;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ComposeView composeView;
    public final SparkButton submitButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final TextView errorText;
    public final EditText codeInput;
    public final FrameLayout firstContainer;
    public final FrameLayout secondContainer;
    public final FrameLayout thirdContainer;
    public final FrameLayout fourthContainer;
    public final FrameLayout fifthContainer;
    public final FrameLayout sixthContainer;
    public final TextView timerText;
    public final TextView actionText;
    public final TextView linkText;
    public final TextView hintText;
    /**
     * Protected so that the implementation of setPresenter can store the presenter here; it holds
     * null until a presenter is set.
     */
    protected OtpPresenter presenter;

    /**
     * n goes to ViewDataBinding as the number of observable local fields. The views arrive in
     * layout order, not field order, so each one is assigned by position. For example, the second
     * TextView becomes subtitleText and the third becomes errorText.
     */
    protected AccountFormBinding(Object object, View view, int n, Barrier barrier, TextView textView, EditText editText, TextView textView2, ComposeView composeView, SparkButton sparkButton, ConstraintLayout constraintLayout, TextView textView3, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, TextView textView7) {
        super(object, view, n);
        this.barrier = barrier;
        this.titleText = textView;
        this.codeInput = editText;
        this.subtitleText = textView2;
        this.composeView = composeView;
        this.submitButton = sparkButton;
        this.contentLayout = constraintLayout;
        this.errorText = textView3;
        this.firstContainer = frameLayout;
        this.secondContainer = frameLayout2;
        this.thirdContainer = frameLayout3;
        this.fourthContainer = frameLayout4;
        this.fifthContainer = frameLayout5;
        this.sixthContainer = frameLayout6;
        this.hintText = textView4;
        this.footerLayout = constraintLayout2;
        this.timerText = textView5;
        this.actionText = textView6;
        this.linkText = textView7;
    }

    /**
     * Shortcut that inflates with a null binding component.
     */
    public static AccountFormBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return AccountFormBinding.inflate(layoutInflater, null);
    }

    public static AccountFormBinding inflate(LayoutInflater layoutInflater, Object object) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // container itself. The cast relies on inflateInternal returning the binding class built
        // for this layout.
        return (AccountFormBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_two_factor_auth_sms_code_verification, null, false, object);
    }

    public abstract void setPresenter(OtpPresenter presenter);
}
