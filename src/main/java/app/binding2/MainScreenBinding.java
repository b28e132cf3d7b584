/*
 * Binds the main screen layout: a ConstraintLayout root with a map, a list, header, footer, status
 * and action sections, two extendable floating action buttons, a coordinator layout and an
 * included panel. inflate creates the view tree and hands it to bind. bind looks up twenty-one
 * children in declaration order, builds a nested SimpleLinearBinding for the included panel, and
 * only then casts the root. The first missing id ends the lookups with a NullPointerException
 * naming it, so every field of a returned instance comes from a view that was found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.ExtendableFloatingActionButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final ExtendableFloatingActionButton primaryFab;

    /**
     * The binding only locates this MapView; nothing here forwards lifecycle calls to it.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ExtendableFloatingActionButton secondaryFab;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Binding for the included layout, built from the view found at R.id.includedPanel; that
     * layout's own views are reached through this object.
     */
    @NonNull
    public final SimpleLinearBinding includedPanel;

    private MainScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull ComposeView composeView,
        @NonNull TextView headerTitle, @NonNull LinearLayout headerContainer,
        @NonNull FrameLayout frameContainer, @NonNull RecyclerView itemList,
        @NonNull TextView subtitleText, @NonNull LinearLayout footerContainer,
        @NonNull TextView footerTitle, @NonNull ImageView footerIcon, @NonNull TextView footerLabel,
        @NonNull ExtendableFloatingActionButton primaryFab, @NonNull MapView mapView,
        @NonNull ExtendableFloatingActionButton secondaryFab, @NonNull TextView statusText,
        @NonNull LinearLayout statusContainer, @NonNull View dividerView,
        @NonNull TextView actionText, @NonNull LinearLayout actionContainer,
        @NonNull TextView actionLabel, @NonNull CoordinatorLayout coordinatorLayout,
        @NonNull SimpleLinearBinding includedPanel) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.headerTitle = headerTitle;
        this.headerContainer = headerContainer;
        this.frameContainer = frameContainer;
        this.itemList = itemList;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
        this.footerTitle = footerTitle;
        this.footerIcon = footerIcon;
        this.footerLabel = footerLabel;
        this.primaryFab = primaryFab;
        this.mapView = mapView;
        this.secondaryFab = secondaryFab;
        this.statusText = statusText;
        this.statusContainer = statusContainer;
        this.dividerView = dividerView;
        this.actionText = actionText;
        this.actionContainer = actionContainer;
        this.actionLabel = actionLabel;
        this.coordinatorLayout = coordinatorLayout;
        this.includedPanel = includedPanel;
    }

    /**
     * Returns the root as a ConstraintLayout, narrowing the View type that ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false lets root supply layout parameters without adding the
        // view. root may be null only when attachToRoot is false, because addView is called on it
        // otherwise.
        View rootView = inflater.inflate(R.layout.main_screen, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        // bind runs after attaching, so a missing view throws even though the view has already
        // been added to root.
        return bind(rootView);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Each step stores its id before searching, so the reported name is the first missing
        // view. With the map absent, the eleven views before it were found, id equals
        // R.id.mapView, and nothing after it is searched.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.footerTitle;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = R.id.footerIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = R.id.footerLabel;
            TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            id = R.id.primaryFab;
            // primaryFab and secondaryFab share the type ExtendableFloatingActionButton and are
            // told apart only by id.
            ExtendableFloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
            if (primaryFab == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.secondaryFab;
            ExtendableFloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView,
                id);
            if (secondaryFab == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.statusContainer;
            LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // Typed as a plain View, so a view of any type with this id satisfies the lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.actionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = R.id.actionLabel;
            TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.includedPanel;
            // Fetched as a plain View because its typed children are resolved by
            // SimpleLinearBinding.bind, which receives it next.
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            // The nested bind runs before the root cast, so its lookups happen even if the root
            // later turns out not to be a ConstraintLayout.
            SimpleLinearBinding binding_includedPanel = SimpleLinearBinding.bind(includedPanel);

            // The root cast comes last; a root that is not a ConstraintLayout throws
            // ClassCastException after all twenty-one lookups and the nested bind have succeeded.
            return new MainScreenBinding((ConstraintLayout) rootView, composeView, headerTitle,
                headerContainer, frameContainer, itemList, subtitleText, footerContainer, footerTitle,
                footerIcon, footerLabel, primaryFab, mapView, secondaryFab, statusText,
                statusContainer, dividerView, actionText, actionContainer, actionLabel,
                coordinatorLayout, binding_includedPanel);
        }
        // The name is resolved only on this failure path, so a complete layout never pays for the
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
