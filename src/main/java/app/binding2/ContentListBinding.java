/*
 * Wraps an inflated layout whose root is a ConstraintLayout and gives typed access to seven of its
 * child views. The only way to build it is bind, which looks each view up by id in a fixed order
 * and stops at the first one that is absent. When a view is absent, bind throws a
 * NullPointerException naming that view's resource, so a layout mismatch fails at bind time rather
 * than later when a field is used. getRoot hands back the same view that was passed to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class ContentListBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout; it is reachable from outside only through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout container;

    public final SparkButton actionButton;

    public final ComposeView composeView;

    public final ImageView imageView;

    public final RecyclerView recyclerList;

    public final ProgressBar progressBar;

    public final TextView titleText;

    private ContentListBinding(ConstraintLayout rootView, LinearLayout container,
                               SparkButton actionButton, ImageView imageView,
                               TextView titleText, ProgressBar progressBar,
                               RecyclerView recyclerList,
                               ComposeView composeView) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerList = recyclerList;
        this.composeView = composeView;
    }

    public static ContentListBinding bind(View view) {
        // id is reassigned before every lookup, so when a lookup returns null and breaks out, id
        // still holds the id of the missing view. For example, if the container is found but the
        // action button is not, the message names contentListActionButton.
        int id = R.id.contentListContainer;
        // Any break out of this labeled block skips the constructor call and falls through to the
        // exception below.
        missingId: {
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.contentListActionButton;
            SparkButton actionButton = (SparkButton) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.contentListImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.contentListTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.contentListProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.contentListRecyclerList;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
            if (composeView == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded. The cast means a root that is not a
            // ConstraintLayout fails here with ClassCastException, even though every child was
            // found.
            return new ContentListBinding((ConstraintLayout) view, container, actionButton, imageView, titleText, progressBar, recyclerList, composeView);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the error names
        // the view readably.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        // The root is the exact view that bind received, not a copy or a lookup.
        return this.rootView;
    }
}
