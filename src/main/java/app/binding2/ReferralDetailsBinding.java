/*
 * Binds an existing ConstraintLayout root to its seven required children: an avatar, a content
 * area, a button, a name, a divider, and a status icon and text. These are exposed as final
 * fields. bind checks each id in turn and either returns a complete binding or throws, so a
 * returned binding never holds a null view. There is no inflate method, so the view has to come
 * from elsewhere.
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

public final class ReferralDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final SparkButton inviteButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    private ReferralDetailsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull SparkButton inviteButton,
            @NonNull TextView nameText,
            @NonNull View dividerView,
            @NonNull ImageView statusIcon,
            @NonNull TextView statusText
    ) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.inviteButton = inviteButton;
        this.nameText = nameText;
        this.dividerView = dividerView;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferralDetailsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, on failure, it names the child that was not
        // found.
        int id;
        id = R.id.icon_view;
        // Several fields are named differently from their ids: icon_view becomes avatarView,
        // share_button becomes inviteButton, and details_divider becomes dividerView.
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView != null) {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.share_button;
                SparkButton inviteButton = ViewBindings.findChildViewById(rootView, id);
                if (inviteButton != null) {
                    id = R.id.name_text;
                    TextView nameText = ViewBindings.findChildViewById(rootView, id);
                    if (nameText != null) {
                        id = R.id.details_divider;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            id = R.id.status_icon;
                            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
                            if (statusIcon != null) {
                                id = R.id.status_text;
                                TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout.
                                    return new ReferralDetailsBinding((ConstraintLayout) rootView, avatarView,
                                            contentLayout, inviteButton, nameText, dividerView, statusIcon,
                                            statusText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout lacking status_icon passes the first five checks, leaves id at
        // R.id.status_icon, and throws with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
