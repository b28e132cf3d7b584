/*
 * Holds typed references to a list screen layout whose root is a LinearLayout: an avatar image,
 * several panels and dividers, a header and a bottom layout, a title, eight labels and a
 * RecyclerView. The class has no inflate method, so callers first inflate the layout or obtain its
 * root elsewhere and then call bind. bind looks up 22 children in one fixed order, trying each
 * only after the previous one succeeded, and throws a NullPointerException naming the first id
 * that is missing. A built instance therefore has every field set, and getRoot returns the root
 * for adding to a hierarchy.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lt.selnenex.spark.R;

public final class ListScreenBinding implements ViewBinding {
    /**
     * Bound from R.id.avatar_image, the first id bind checks, so a layout lacking it is reported
     * before any other missing view.
     */
    @NonNull
    public final ImageView avatarImage;

    /**
     * Bound from R.id.action_panel, the last id bind checks, so a missing action_panel is only
     * reported once all 21 earlier views were found.
     */
    @NonNull
    public final LinearLayout actionPanel;

    /**
     * Both bottom dividers, firstDivider and headerDivider are typed as plain View, so bind takes
     * them without a cast and accepts any view class under those ids.
     */
    @NonNull
    public final View bottomDividerOne;

    @NonNull
    public final View bottomDividerTwo;

    /**
     * Bound as a ConstraintLayout from R.id.bottom_layout; the two bottom dividers are separate
     * lookups from R.id.bottom_divider1 and R.id.bottom_divider2.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * firstPanel and secondPanel are the second and third lookups, from R.id.first_panel and
     * R.id.second_panel.
     */
    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Bound as a ConstraintLayout from R.id.header_layout, which is checked right after
     * frame_container and before header_divider.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final View headerDivider;

    /**
     * Bound from R.id.list_title, not from an id named after the field; look for list_title when
     * editing the layout.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout footerPanel;

    /**
     * labelOne through labelEight map to R.id.label_one through R.id.label_eight and are looked up
     * in that order, each as a TextView.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    /**
     * Bound from R.id.selection_list; this class only holds the RecyclerView and sets no adapter
     * or layout manager on it.
     */
    @NonNull
    public final RecyclerView itemList;

    /**
     * Private and reached through getRoot, which the ViewBinding interface declares.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout secondPanel;

    /**
     * Private, so bind is the only way to create an instance. The parameter order follows the
     * order of lookups in bind rather than the field declarations, so a new view has to be added
     * in the same position in both places.
     */
    private ListScreenBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView avatarImage,
            @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
            @NonNull View firstDivider, @NonNull FrameLayout frameContainer,
            @NonNull ConstraintLayout headerLayout, @NonNull View headerDivider,
            @NonNull TextView titleText, @NonNull LinearLayout footerPanel,
            @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix,
            @NonNull TextView labelSeven, @NonNull TextView labelEight,
            @NonNull RecyclerView itemList, @NonNull ConstraintLayout bottomLayout,
            @NonNull View bottomDividerOne, @NonNull View bottomDividerTwo,
            @NonNull LinearLayout actionPanel) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstDivider = firstDivider;
        this.frameContainer = frameContainer;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.titleText = titleText;
        this.footerPanel = footerPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.itemList = itemList;
        this.bottomLayout = bottomLayout;
        this.bottomDividerOne = bottomDividerOne;
        this.bottomDividerTwo = bottomDividerTwo;
        this.actionPanel = actionPanel;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when the chain stops it still holds the id that
        // returned null and the exception message can name it.
        int id;

        // Lookups start at avatar_image and go through the panels, dividers, header, title,
        // footer, labels, list, bottom layout and action panel, and each success nests one level
        // deeper.
        id = R.id.avatar_image;
        // findChildViewById searches the root's children and their descendants but not the root
        // itself, and returns null when nothing matches. The cast throws ClassCastException if the
        // view found under the id is not an ImageView.
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.first_panel;
            // Each typed lookup follows the same pattern: a null result skips every later lookup
            // and falls through to the throw at the end.
            LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstPanel != null) {
                id = R.id.second_panel;
                LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (secondPanel != null) {
                    id = R.id.first_divider;
                    // No cast here, since the field is a plain View.
                    View firstDivider = ViewBindings.findChildViewById(rootView, id);
                    if (firstDivider != null) {
                        id = R.id.frame_container;
                        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (frameContainer != null) {
                            id = R.id.header_layout;
                            // headerLayout and, later, bottomLayout must be ConstraintLayout
                            // instances in the layout, while the root and the panels are
                            // LinearLayout.
                            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(
                                    rootView, id);
                            if (headerLayout != null) {
                                id = R.id.header_divider;
                                View headerDivider = ViewBindings.findChildViewById(rootView, id);
                                if (headerDivider != null) {
                                    id = R.id.list_title;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = R.id.footer_panel;
                                        LinearLayout footerPanel = (LinearLayout) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (footerPanel != null) {
                                            id = R.id.label_one;
                                            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (labelOne != null) {
                                                id = R.id.label_two;
                                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (labelTwo != null) {
                                                    id = R.id.label_three;
                                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (labelThree != null) {
                                                        id = R.id.label_four;
                                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (labelFour != null) {
                                                            id = R.id.label_five;
                                                            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (labelFive != null) {
                                                                id = R.id.label_six;
                                                                TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (labelSix != null) {
                                                                    id = R.id.label_seven;
                                                                    TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelSeven != null) {
                                                                        id = R.id.label_eight;
                                                                        TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelEight != null) {
                                                                            id = R.id.selection_list;
                                                                            // The RecyclerView lookup comes after all eight
                                                                            // labels, so a layout missing a label fails before
                                                                            // this id is tried.
                                                                            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (itemList != null) {
                                                                                id = R.id.bottom_layout;
                                                                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (bottomLayout != null) {
                                                                                    id = R.id.bottom_divider1;
                                                                                    View bottomDividerOne = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (bottomDividerOne != null) {
                                                                                        id = R.id.bottom_divider2;
                                                                                        View bottomDividerTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (bottomDividerTwo != null) {
                                                                                            id = R.id.action_panel;
                                                                                            // Last of the 22 lookups; reaching the constructor
                                                                                            // call below requires every earlier lookup to have
                                                                                            // returned non-null.
                                                                                            LinearLayout actionPanel = (LinearLayout) ViewBindings.findChildViewById(
                                                                                                    rootView, id);
                                                                                            if (actionPanel != null) {
                                                                                                // The root is cast to LinearLayout without a check,
                                                                                                // so a root of another type throws
                                                                                                // ClassCastException here instead of the
                                                                                                // NullPointerException below.
                                                                                                return new ListScreenBinding(
                                                                                                        (LinearLayout) rootView,
                                                                                                        avatarImage, firstPanel,
                                                                                                        secondPanel, firstDivider,
                                                                                                        frameContainer, headerLayout,
                                                                                                        headerDivider, titleText,
                                                                                                        footerPanel, labelOne,
                                                                                                        labelTwo, labelThree,
                                                                                                        labelFour, labelFive,
                                                                                                        labelSix, labelSeven,
                                                                                                        labelEight, itemList,
                                                                                                        bottomLayout,
                                                                                                        bottomDividerOne,
                                                                                                        bottomDividerTwo,
                                                                                                        actionPanel);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name. For example, if
        // footer_panel were missing, the message would name footer_panel even though the eight
        // labels after it were never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root passed to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
