package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a step indicator whose root may be any View type; all five children are
 * required.
 */
public final class StepIndicatorBinding
implements ViewBinding {
    private final View rootView;
    public final ImageView iconImage;
    public final TextView titleText;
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
     * n tracks the id being looked up, so the exception reports the first missing view.
     */
    public static StepIndicatorBinding bind(View view) {
        int n = 2131362504;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131362504);
        if (imageView != null) {
            n = 2131362550;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131362550);
            if (textView != null) {
                n = 2131362551;
                // No cast is needed, since the divider is kept as a plain View.
                View view2 = ViewBindings.findChildViewById(view, 2131362551);
                if (view2 != null) {
                    n = 2131362552;
                    FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, 2131362552);
                    if (frameLayout != null) {
                        n = 2131362553;
                        FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, 2131362553);
                        if (frameLayout2 != null) {
                            return new StepIndicatorBinding(view, imageView, textView, view2, frameLayout, frameLayout2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
