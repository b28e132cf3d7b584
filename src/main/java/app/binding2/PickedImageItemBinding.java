/*
 * View binding for the item_picked_image layout, whose root must be a ConstraintLayout. bind looks
 * up four child views by id and throws a NullPointerException naming the first one missing. The
 * inflate overloads inflate the layout, optionally add it to a parent, and then run bind, so they
 * fail in the same way.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class PickedImageItemBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView label;

    public final FrameLayout imageFrame;

    public final ImageView imageView;

    public final FrameLayout overlayFrame;

    private PickedImageItemBinding(ConstraintLayout rootView, TextView label,
                                   FrameLayout imageFrame, ImageView imageView,
                                   FrameLayout overlayFrame) {
        this.rootView = rootView;
        this.label = label;
        this.imageFrame = imageFrame;
        this.imageView = imageView;
        this.overlayFrame = overlayFrame;
    }

    public static PickedImageItemBinding bind(View view) {
        // id is updated before each lookup, so after a break it names the missing view in the
        // message below.
        int id = R.id.pickedImageItemLabel;
        // Any break skips construction and falls through to the exception.
        missingId: {
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.pickedImageItemImageFrame;
            FrameLayout imageFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (imageFrame == null) {
                break missingId;
            }
            id = R.id.pickedImageItemImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            // The overlay frame is looked up under this id; the layout must declare a FrameLayout
            // there or the cast throws.
            id = R.id.itemCardDividerView;
            FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (overlayFrame == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new PickedImageItemBinding((ConstraintLayout) view, label, imageFrame, imageView, overlayFrame);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PickedImageItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static PickedImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed so its LayoutParams are applied, but attaching is deferred to
        // addView below. Passing attachToParent as true with a null parent throws at addView.
        View view = inflater.inflate(R.layout.item_picked_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view given to bind.
        return this.rootView;
    }
}
