/*
 * Binds a step indicator by looking up five required children of any root view by id, in a fixed
 * order, and keeping them with the root. The first lookup that returns null ends bind with an
 * exception naming that view. Otherwise the holder exposes the views as final fields, and getRoot
 * returns the given root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class StepIndicatorBinding
implements ViewBinding {
    private final View rootView;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * Looked up without a cast, so any View type is accepted here.
     */
    public final View dividerView;
    public final FrameLayout startContainer;
    public final FrameLayout endContainer;

    private StepIndicatorBinding(View view, ImageView imageView, TextView textView, View view2, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = view;
        this.iconImage = imageView;
        this.titleText = textView;
        this.dividerView = view2;
        this.startContainer = frameLayout;
        this.endContainer = frameLayout2;
    }

    /**
     * n is updated before every lookup. For example, if stepIndicatorView2 is missing, the message
     * names it and the two FrameLayouts are never searched.
     */
    public static StepIndicatorBinding bind(View view) {
        int n = R.id.stepIndicatorImageView;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.stepIndicatorImageView);
        if (imageView != null) {
            n = R.id.stepIndicatorTextView;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.stepIndicatorTextView);
            if (textView != null) {
                n = R.id.stepIndicatorView2;
                View view2 = ViewBindings.findChildViewById(view, R.id.stepIndicatorView2);
                if (view2 != null) {
                    n = R.id.stepIndicatorFrameLayout;
                    FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, R.id.stepIndicatorFrameLayout);
                    if (frameLayout != null) {
                        n = R.id.stepIndicatorFrameLayout2;
                        FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, R.id.stepIndicatorFrameLayout2);
                        if (frameLayout2 != null) {
                            return new StepIndicatorBinding(view, imageView, textView, view2, frameLayout, frameLayout2);
                        }
                    }
                }
            }
        }
        // Any of the five ids can end up here; the text is the resource name of the last id stored
        // in n.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
