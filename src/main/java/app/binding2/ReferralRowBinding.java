/*
 * Binds an existing LinearLayout row to its label, icon and action button, each found by id in
 * bind. A missing child ends in a NullPointerException that names it. There is no inflate method.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class ReferralRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final SparkButton actionButton;

    private ReferralRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView labelText,
            @NonNull ImageView iconView,
            @NonNull SparkButton actionButton
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.iconView = iconView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferralRowBinding bind(@NonNull View rootView) {
        // The lookup order is label_text, row_icon, then action_button. id keeps the last id
        // tried, so the error names the first absent view.
        int id;
        id = R.id.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = R.id.row_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.action_button;
                SparkButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    return new ReferralRowBinding((LinearLayout) rootView, labelText, iconView, actionButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
