/*
 * Binds a card form layout without data expressions. bind looks up each required child of the
 * given root by id and stops at the first one that is missing; otherwise it wraps all found views
 * in a holder with final fields. The root itself must be a ConstraintLayout. It is stored as both
 * rootView and footerLayout, and getRoot returns it.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardFormBinding
implements ViewBinding {
    /**
     * Same instance as footerLayout; returned by getRoot.
     */
    private final ConstraintLayout rootView;
    public final ComposeView composeView;
    public final SparkButton actionButton;
    public final ImageView closeIcon;
    public final RelativeLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final SparkEditText inputField;
    public final ImageView logoImage;
    public final TextView labelText;
    public final TextView hintText;
    /**
     * Not looked up by id: bind passes the root view here, so footerLayout and getRoot() are the
     * same object.
     */
    public final ConstraintLayout footerLayout;

    private CardFormBinding(ConstraintLayout constraintLayout, ComposeView composeView, SparkButton sparkButton, ImageView imageView, RelativeLayout relativeLayout, LinearLayout linearLayout, SparkEditText sparkEditText, ImageView imageView2, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.actionButton = sparkButton;
        this.closeIcon = imageView;
        this.headerLayout = relativeLayout;
        this.bodyLayout = linearLayout;
        this.inputField = sparkEditText;
        this.logoImage = imageView2;
        this.labelText = textView;
        this.hintText = textView2;
        this.footerLayout = constraintLayout2;
    }

    /**
     * Each lookup first stores its id in n, so when the chain breaks, n names the view that was
     * not found. For example, if composeView and the button are present but cardFormImageView is
     * not, the chain stops there and the exception carries that view's resource name. Views later
     * in the order are never searched once one fails.
     */
    public static CardFormBinding bind(View view) {
        int n = R.id.composeView;
        ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView != null) {
            n = R.id.cardFormSparkButton;
            SparkButton sparkButton = (SparkButton)ViewBindings.findChildViewById(view, R.id.cardFormSparkButton);
            if (sparkButton != null) {
                n = R.id.cardFormImageView;
                ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.cardFormImageView);
                if (imageView != null) {
                    n = R.id.cardFormRelativeLayout;
                    RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.cardFormRelativeLayout);
                    if (relativeLayout != null) {
                        n = R.id.cardFormLinearLayout;
                        LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.cardFormLinearLayout);
                        if (linearLayout != null) {
                            n = R.id.cardFormSparkEditText;
                            SparkEditText sparkEditText = (SparkEditText)ViewBindings.findChildViewById(view, R.id.cardFormSparkEditText);
                            if (sparkEditText != null) {
                                n = R.id.cardFormImageView2;
                                ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.cardFormImageView2);
                                if (imageView2 != null) {
                                    n = R.id.cardFormTextView;
                                    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.cardFormTextView);
                                    if (textView != null) {
                                        n = R.id.cardFormTextView2;
                                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.cardFormTextView2);
                                        if (textView2 != null) {
                                            // The cast comes after all lookups, so a root that is
                                            // not a ConstraintLayout passes every check and fails
                                            // only here, with ClassCastException rather than the
                                            // missing-view exception.
                                            ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                            return new CardFormBinding(constraintLayout, composeView, sparkButton, imageView, relativeLayout, linearLayout, sparkEditText, imageView2, textView, textView2, constraintLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
