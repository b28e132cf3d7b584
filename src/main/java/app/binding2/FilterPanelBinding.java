/*
 * Wraps a panel layout whose root must be a ConstraintLayout and exposes its option container,
 * compose view, range slider, two buttons and two lists as non-null fields. bind looks up the
 * seven child views in declaration order and stops at the first one that is absent, reporting its
 * resource name in a NullPointerException. The root is cast only after that, so a root of another
 * type fails with ClassCastException only once all seven lookups have succeeded. innerLayout and
 * getRoot both refer to that same root object.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.RangeSeekBar;
import lt.selnenex.spark.view.SparkButton;

public final class FilterPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout optionsContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RangeSeekBar rangeSlider;

    @NonNull
    public final SparkButton applyButton;

    @NonNull
    public final SparkButton resetButton;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    /**
     * Not a separate child view: bind assigns the cast rootView here, so this is the same object
     * that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    private FilterPanelBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull LinearLayout optionsContainer, @NonNull ComposeView composeView,
                               @NonNull RangeSeekBar rangeSlider, @NonNull SparkButton applyButton,
                               @NonNull SparkButton resetButton, @NonNull RecyclerView firstList,
                               @NonNull RecyclerView secondList, @NonNull ConstraintLayout innerLayout) {
        this.rootLayout = rootLayout;
        this.optionsContainer = optionsContainer;
        this.composeView = composeView;
        this.rangeSlider = rangeSlider;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
        this.firstList = firstList;
        this.secondList = secondList;
        this.innerLayout = innerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterPanelBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup, and its last value before a break is the one
        // reported; a missing resetButton, for example, leaves id equal to R.id.resetButton after
        // applyButton was found.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = R.id.optionsContainer;
            // findChildViewById searches beneath rootView rather than matching rootView itself, so
            // each of these ids must belong to a descendant of the root.
            LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.rangeSlider;
            RangeSeekBar rangeSlider = ViewBindings.findChildViewById(rootView, id);
            if (rangeSlider == null) {
                break missingId;
            }

            id = R.id.applyButton;
            SparkButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.resetButton;
            SparkButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.firstList;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.secondList;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            // This cast runs only after every child was found; a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-view
            // exception.
            ConstraintLayout innerLayout = (ConstraintLayout) rootView;

            return new FilterPanelBinding((ConstraintLayout) rootView, optionsContainer, composeView,
                rangeSlider, applyButton, resetButton, firstList, secondList, innerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
