/*
 * Holds typed references to a scroll text layout whose root is a ScrollView and which contains a
 * title text, a message text and an icon image. inflate builds the view with the optional parent's
 * layout params and then calls bind. bind finds the three children in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class ScrollTextBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final ScrollView rootScroll;

    @NonNull
    public final TextView messageText;

    private ScrollTextBinding(@NonNull ScrollView rootScroll, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull ImageView iconImage) {
        this.rootScroll = rootScroll;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }

    @NonNull
    public static ScrollTextBinding bind(@NonNull View rootView) {
        // id holds the id last searched, so the exception below names whichever of title_text,
        // message_text or icon_image was not found first.
        int id;

        id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                id = R.id.icon_image;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    // Reached only when all three views were found; the unchecked cast needs the
                    // root to be a ScrollView.
                    return new ScrollTextBinding((ScrollView) rootView, titleText, messageText,
                            iconImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated root itself. Attaching
        // happens through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.scroll_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScroll;
    }
}
