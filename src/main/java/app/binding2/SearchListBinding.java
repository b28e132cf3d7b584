/*
 * Holds seven required child views of a ConstraintLayout-rooted tree, among them a text input, a
 * RecyclerView and a ComposeView, found by resource ID in a fixed order. A missing ID stops the
 * search and throws a NullPointerException naming it. The content field is not searched for, so
 * getRoot and content always refer to one object.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView emptyText;

    /**
     * Being the root itself, any padding, visibility or layout change made through this field
     * applies to the whole bound tree.
     */
    @NonNull
    public final ConstraintLayout content;

    private SearchListBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ComposeView composeView,
                              @NonNull View divider,
                              @NonNull LinearLayout header,
                              @NonNull ImageView icon,
                              @NonNull RecyclerView list,
                              @NonNull EditText searchInput,
                              @NonNull TextView emptyText,
                              @NonNull ConstraintLayout content) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.divider = divider;
        this.header = header;
        this.icon = icon;
        this.list = list;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each search, so a break out of the labeled block leaves it holding
     * the ID that was not found. Only the first missing ID in this order is reported.
     */
    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Uses R.id.composeView, the same constant CarBottomSheetBinding searches, so renaming
            // that ID affects both bindings.
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.searchListDivider;
            // Assigned to a plain View, so any widget class carrying this ID is accepted; only a
            // missing ID fails here.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.searchListHeader;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.searchListIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.searchListList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.searchListSearchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchListEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // the root view itself also serves as the content layout
            ConstraintLayout content = (ConstraintLayout) rootView;
            // The root was already cast once just above. A root of another class therefore fails
            // there with ClassCastException, before this constructor runs.
            return new SearchListBinding((ConstraintLayout) rootView, composeView, divider, header,
                    icon, list, searchInput, emptyText, content);
        }
        // Reached only through a break. getResourceName gives the full package:type/name of the
        // missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
