/*
 * Holds typed references to the views of the progress_content layout: two linear progress
 * indicators, a fragment container, a compose view, and title, subtitle and icon views. inflate
 * creates the layout and hands its root to bind. bind looks up each required child by id and
 * builds the binding only when all nine are found; otherwise it throws. The fields are final and
 * set once, so they can be read directly for as long as the binding is held.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import lt.selnenex.spark.R;

public final class ProgressContentBinding implements ViewBinding {
    /**
     * The layout's root, which is returned by getRoot and is not exposed as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearProgressIndicator bottomProgress;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearProgressIndicator topProgress;

    @NonNull
    public final TextView titleText;

    private ProgressContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView,
            @NonNull LinearProgressIndicator topProgress,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconView,
            @NonNull LinearProgressIndicator bottomProgress
    ) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.topProgress = topProgress;
        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.bottomProgress = bottomProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root as the parent lets the inflater build matching layout params, while false
        // delays attaching the view. The view is then added by hand, so a true attachToRoot with a
        // null root throws NullPointerException.
        View rootView = inflater.inflate(R.layout.progress_content, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ProgressContentBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup fails, the exception below names
        // the first missing view.
        int id;
        id = R.id.compose_view;
        // Lookups run in a fixed order, and each nested check must pass before the next view is
        // searched.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            id = R.id.progress_top;
            LinearProgressIndicator topProgress = ViewBindings.findChildViewById(rootView, id);
            if (topProgress != null) {
                id = R.id.fragment_container;
                FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                if (fragmentContainer != null) {
                    id = R.id.container_layout;
                    // The view with id container_layout is stored as contentLayout, and
                    // progress_icon is later stored as iconView.
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = R.id.frame_container;
                        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
                        if (frameContainer != null) {
                            id = R.id.title_text;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.subtitle_text;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = R.id.progress_icon;
                                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                                    if (iconView != null) {
                                        id = R.id.progress_bottom;
                                        LinearProgressIndicator bottomProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (bottomProgress != null) {
                                            // The cast requires the layout root to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException.
                                            return new ProgressContentBinding((ConstraintLayout) rootView, composeView,
                                                    topProgress, fragmentContainer, contentLayout, frameContainer,
                                                    titleText, subtitleText, iconView, bottomProgress);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if compose_view is found but progress_top is not, id equals R.id.progress_top,
        // and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
