/*
 * Binds an item card layout whose root must be a ConstraintLayout. bind finds the five required
 * children by id in a fixed order, and the first null result ends the chain with an exception
 * naming that id. On success the root is stored twice, as rootView and as contentLayout, and
 * getRoot returns it.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding2
implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ComposeView composeView;
    public final SparkButton actionButton;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;
    /**
     * Same object as the root; bind does not look it up.
     */
    public final ConstraintLayout contentLayout;

    private ItemCardBinding2(ConstraintLayout constraintLayout, ComposeView composeView, SparkButton sparkButton, TextView textView, ImageView imageView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.actionButton = sparkButton;
        this.titleText = textView;
        this.iconImage = imageView;
        this.subtitleText = textView2;
        this.contentLayout = constraintLayout2;
    }

    /**
     * Lookups run in this order: composeView, button, first text, image, second text. For example,
     * a layout lacking only itemCardImageView fails with that name, and itemCardTextView2 is then
     * never searched.
     */
    public static ItemCardBinding2 bind(View view) {
        int n = R.id.composeView;
        ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView != null) {
            n = R.id.itemCardSparkButton;
            SparkButton sparkButton = (SparkButton)ViewBindings.findChildViewById(view, R.id.itemCardSparkButton);
            if (sparkButton != null) {
                n = R.id.itemCardTextView;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.itemCardTextView);
                if (textView != null) {
                    n = R.id.itemCardImageView;
                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.itemCardImageView);
                    if (imageView != null) {
                        n = R.id.itemCardTextView2;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.itemCardTextView2);
                        if (textView2 != null) {
                            // Casting happens after all lookups, so a root of another type passes
                            // every check and fails only here, with ClassCastException.
                            ConstraintLayout constraintLayout = (ConstraintLayout)view;
                            return new ItemCardBinding2(constraintLayout, composeView, sparkButton, textView, imageView, textView2, constraintLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
