/*
 * Wraps an existing ConstraintLayout root that has four required children: an icon, a share button
 * and two text views, all found by bind. There is no inflate method, so the caller must already
 * hold the view.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class ReferralCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final SparkButton shareButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ReferralCodeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView iconView,
            @NonNull SparkButton shareButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferralCodeBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that a failure reports the first missing child. The
        // children are stored under names that differ from their ids: name_text becomes titleText
        // and status_text becomes subtitleText.
        int id;
        id = R.id.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.share_button;
            SparkButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton != null) {
                id = R.id.name_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.status_text;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // Requires the root to be a ConstraintLayout; any other type throws
                        // ClassCastException.
                        return new ReferralCodeBinding((ConstraintLayout) rootView, iconView,
                                shareButton, titleText, subtitleText);
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The resource name of that id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
