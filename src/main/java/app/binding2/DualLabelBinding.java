/*
 * Binds a view holding two required TextViews. bind looks each one up by id in order; it either
 * wraps both with the root or throws, naming the first one that is absent. The root may be any
 * View type.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class DualLabelBinding
implements ViewBinding {
    private final View root;
    public final TextView titleText;
    public final TextView subtitleText;

    private DualLabelBinding(View view, TextView textView, TextView textView2) {
        this.root = view;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static DualLabelBinding bind(View view) {
        // n follows the lookup in progress, so a missing second label puts dualLabelTextView2 in
        // the exception message.
        int n = R.id.dualLabelTextView;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.dualLabelTextView);
        if (textView != null) {
            n = R.id.dualLabelTextView2;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.dualLabelTextView2);
            if (textView2 != null) {
                return new DualLabelBinding(view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
