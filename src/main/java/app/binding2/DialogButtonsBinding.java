/*
 * Binds an already inflated dialog layout whose root is a LinearLayout, looking up six required
 * child views by ID and holding them in public final fields. The constructor is private, so bind
 * is the only way to get an instance. bind checks each view in a fixed order and stops at the
 * first one that is absent, reporting that view's resource name in the exception. getRoot returns
 * the same root that was passed to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class DialogButtonsBinding implements ViewBinding {
    /**
     * Cast from the View given to bind and returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final TextView captionTextView;

    public final SparkButton cancelButton;

    public final TextView messageTextView;

    public final TextView titleTextView;

    public final SparkButton positiveButton;

    public final SparkButton tryAgainButton;

    private DialogButtonsBinding(LinearLayout rootView, TextView captionTextView,
            SparkButton cancelButton, TextView messageTextView,
            TextView titleTextView, SparkButton positiveButton,
            SparkButton tryAgainButton) {
        this.rootView = rootView;
        this.captionTextView = captionTextView;
        this.cancelButton = cancelButton;
        this.messageTextView = messageTextView;
        this.titleTextView = titleTextView;
        this.positiveButton = positiveButton;
        this.tryAgainButton = tryAgainButton;
    }

    /**
     * The return type is narrowed to LinearLayout, so callers get the concrete root type without
     * casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a LinearLayout. The cast in the return throws
     * ClassCastException otherwise, and only after all six lookups have succeeded.
     */
    public static DialogButtonsBinding bind(View rootView) {
        // Assigned before each lookup, so after a break it holds the ID of the view that was not
        // found. For example, if only messageTextView is missing, the first two lookups pass and
        // the message names messageTextView.
        int id;
        // Each null result breaks out of this labelled block, and the block itself ends in a
        // return. So the code after it runs only when a view is missing.
        missingId: {
            id = R.id.captionTextView;
            TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
            if (captionTextView == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            SparkButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            SparkButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.tryAgainButton;
            SparkButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            return new DialogButtonsBinding((LinearLayout) rootView, captionTextView, cancelButton, messageTextView,
                    titleTextView, positiveButton, tryAgainButton);
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here instead of returning a binding with a null field, so every
        // field of a returned binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
