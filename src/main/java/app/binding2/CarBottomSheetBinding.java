/*
 * Holds the twelve required child views of a LinearLayout-rooted tree in public final fields, so
 * callers reach each one without searching again. The static bind method is the only way to build
 * an instance. It searches for the children one at a time, in a fixed order. If all are found, it
 * passes them with the root to the private constructor. The first ID it cannot find ends the
 * search and is named in a thrown NullPointerException. After construction nothing is reassigned.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.function.map.cars.BottomSheetClockView;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

public final class CarBottomSheetBinding implements ViewBinding {
    /**
     * This is the root given to bind, already cast to LinearLayout there. getRoot hands it back so
     * the caller can attach or show the whole tree.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the child with ID carBenefitsFrame, which LongTermLeaseItemBinding also searches
     * for. Renaming that resource ID therefore affects both bindings.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final BatteryPercentageView batteryView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final BottomSheetClockView clockView;

    @NonNull
    public final SparkButton actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView infoText;

    /**
     * Private so instances come only from bind, which has already null-checked every argument
     * before calling here.
     */
    private CarBottomSheetBinding(@NonNull LinearLayout rootView,
                                  @NonNull FrameLayout container,
                                  @NonNull BatteryPercentageView batteryView,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull ComposeView composeView,
                                  @NonNull BottomSheetClockView clockView,
                                  @NonNull SparkButton actionButton,
                                  @NonNull ImageView iconImage,
                                  @NonNull TextView primaryText,
                                  @NonNull TextView secondaryText,
                                  @NonNull TextView timeText,
                                  @NonNull TextView infoText) {
        this.rootView = rootView;
        this.container = container;
        this.batteryView = batteryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.composeView = composeView;
        this.clockView = clockView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.timeText = timeText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each search. When a null result breaks out of the labeled block, id
     * still holds the ID that failed, so the code after the block can report it. A found view of
     * the wrong class fails earlier: the lookup's result type is inferred from the variable, so
     * the assignment throws ClassCastException.
     */
    @NonNull
    public static CarBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.carBenefitsFrame;
            // findChildViewById returns null when no view under rootView carries this ID. Each
            // null jumps straight to the throw, so later IDs are never searched. For example, if
            // both titleText and clockView are absent, only the title's ID is reported.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.carBottomSheetBatteryView;
            BatteryPercentageView batteryView = ViewBindings.findChildViewById(rootView, id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.carBottomSheetTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.carBottomSheetClockView;
            BottomSheetClockView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }

            id = R.id.carBottomSheetActionButton;
            SparkButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.carBottomSheetIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.carBottomSheetPrimaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetSecondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetTimeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetInfoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // The cast runs only after all twelve children were found. A root that is not a
            // LinearLayout therefore throws ClassCastException, not the missing-view error.
            return new CarBottomSheetBinding((LinearLayout) rootView, container, batteryView,
                    titleText, subtitleText, composeView, clockView, actionButton, iconImage,
                    primaryText, secondaryText, timeText, infoText);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/name form, so the message shows which layout ID is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
