/*
 * Holds typed references to the views of the image overlay layout, whose root is a
 * ConstraintLayout: a close image, a share image and a content frame. Both inflate methods end in
 * bind. bind looks each child up once and throws a NullPointerException naming the first id it
 * cannot find, so every built instance has all three references set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView shareImage;

    private ImageOverlayBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView closeImage,
            @NonNull ImageView shareImage, @NonNull FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.contentFrame = contentFrame;
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        // id keeps the last id searched for, so if close_image is found but share_image is
        // missing, the exception message names share_image.
        int id;

        id = R.id.close_image;
        ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeImage != null) {
            id = R.id.share_image;
            ImageView shareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareImage != null) {
                id = R.id.content_frame;
                FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentFrame != null) {
                    // The root is cast without a check, so a root of another type throws
                    // ClassCastException here.
                    return new ImageOverlayBinding((ConstraintLayout) rootView, closeImage,
                            shareImage, contentFrame);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is left to addView; passing
        // attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.image_overlay_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
