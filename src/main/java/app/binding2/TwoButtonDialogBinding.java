/*
 * Holds the two buttons and two text views of a LinearLayout-rooted dialog tree. An instance comes
 * either from an existing tree through bind, or through inflate, which first inflates
 * R.layout.two_button_dialog and then calls bind on the result. bind searches for the four
 * children in order and throws a NullPointerException naming the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class TwoButtonDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SparkButton firstButton;

    @NonNull
    public final SparkButton secondButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private TwoButtonDialogBinding(@NonNull LinearLayout rootView,
                                   @NonNull SparkButton firstButton,
                                   @NonNull SparkButton secondButton,
                                   @NonNull TextView titleText,
                                   @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so a break leaves it holding the ID that failed.
        // The first button is checked first, so if both buttons are absent only its ID is named.
        int id;
        missingId: {
            id = R.id.twoButtonDialogFirstButton;
            SparkButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.twoButtonDialogSecondButton;
            SparkButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.twoButtonDialogTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.twoButtonDialogSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Cast after all four children are found, so a non-LinearLayout root throws
            // ClassCastException, not the missing-view error.
            return new TwoButtonDialogBinding((LinearLayout) rootView, firstButton, secondButton,
                    titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false makes inflate return the layout's own root, which bind needs. With true it
        // would return the parent instead. parent is still passed so the new root gets layout
        // params suited to it.
        View root = inflater.inflate(R.layout.two_button_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root whether or not it was attached, so a layout lacking a
        // required ID fails here with the same exception.
        return bind(root);
    }
}
