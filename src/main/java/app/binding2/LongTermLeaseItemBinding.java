/*
 * Holds the 41 required child views of a ConstraintLayout-rooted tree in public final fields, so
 * callers reach them without searching again. The static bind method searches for them one by one
 * in declaration order. If all exist, it passes them with the root to the private constructor. The
 * first ID it cannot find ends the search and is named in a thrown NullPointerException. Several
 * of the IDs it searches for are also searched for by CarBottomSheetBinding, so renaming one of
 * those resource IDs changes both bindings. After construction nothing is reassigned.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

public final class LongTermLeaseItemBinding implements ViewBinding {
    /**
     * This is the root given to bind, cast to ConstraintLayout there. getRoot hands it back so the
     * caller can add the whole tree to a parent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier places itself from the edges of the views it references. It is
     * required here like every other child, so a layout without it fails to bind.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BatteryPercentageView batteryView;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final ConstraintLayout detailsPanel;

    @NonNull
    public final TextView priceText;

    /**
     * Typed only as View, so a child of any widget class carrying this ID is accepted. The same
     * holds for the separator and divider fields below.
     */
    @NonNull
    public final View dividerA;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView etaText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final View separatorA;

    @NonNull
    public final View separatorB;

    @NonNull
    public final View separatorC;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final SparkButton actionButton;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView fuelText;

    @NonNull
    public final TextView odometerText;

    @NonNull
    public final TextView batteryText;

    @NonNull
    public final TextView rangeText;

    /**
     * Held as ConstraintLayout, so the child with this ID must be that class or a subclass, or
     * bind throws ClassCastException at the lookup. The same type rule applies to every typed
     * field in this class.
     */
    @NonNull
    public final ConstraintLayout chargePanel;

    @NonNull
    public final TextView chargeText;

    @NonNull
    public final TextView timeLeftText;

    @NonNull
    public final View chargeDividerA;

    @NonNull
    public final View chargeDividerB;

    @NonNull
    public final ConstraintLayout helpPanel;

    @NonNull
    public final LinearLayout helpRow;

    @NonNull
    public final ConstraintLayout tipPanel;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView footnoteText;

    /**
     * Private, so the only way in is bind. Its 42 parameters are positional and many share the
     * TextView type. Reordering them here without matching the call in bind would still compile
     * but would put views into the wrong fields.
     */
    private LongTermLeaseItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Barrier barrier,
                                     @NonNull FrameLayout mapContainer,
                                     @NonNull TextView titleText,
                                     @NonNull BatteryPercentageView batteryView,
                                     @NonNull LinearLayout infoRow,
                                     @NonNull ConstraintLayout detailsPanel,
                                     @NonNull TextView priceText,
                                     @NonNull View dividerA,
                                     @NonNull TextView speedText,
                                     @NonNull TextView distanceText,
                                     @NonNull TextView durationText,
                                     @NonNull TextView etaText,
                                     @NonNull TextView addressText,
                                     @NonNull View separatorA,
                                     @NonNull View separatorB,
                                     @NonNull View separatorC,
                                     @NonNull FrameLayout footerContainer,
                                     @NonNull TextView statusText,
                                     @NonNull View footerDivider,
                                     @NonNull LinearLayout buttonRow,
                                     @NonNull TextView actionLabel,
                                     @NonNull SparkButton actionButton,
                                     @NonNull ImageView statusIcon,
                                     @NonNull TextView noteText,
                                     @NonNull TextView fuelText,
                                     @NonNull TextView odometerText,
                                     @NonNull TextView batteryText,
                                     @NonNull TextView rangeText,
                                     @NonNull ConstraintLayout chargePanel,
                                     @NonNull TextView chargeText,
                                     @NonNull TextView timeLeftText,
                                     @NonNull View chargeDividerA,
                                     @NonNull View chargeDividerB,
                                     @NonNull ConstraintLayout helpPanel,
                                     @NonNull LinearLayout helpRow,
                                     @NonNull ConstraintLayout tipPanel,
                                     @NonNull TextView tipText,
                                     @NonNull TextView footerText,
                                     @NonNull ConstraintLayout bottomPanel,
                                     @NonNull TextView closeText,
                                     @NonNull TextView footnoteText) {
        // Only stores references, with no further check or copy, so each field points at the live
        // view inside the bound tree.
        this.rootView = rootView;
        this.barrier = barrier;
        this.mapContainer = mapContainer;
        this.titleText = titleText;
        this.batteryView = batteryView;
        this.infoRow = infoRow;
        this.detailsPanel = detailsPanel;
        this.priceText = priceText;
        this.dividerA = dividerA;
        this.speedText = speedText;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.etaText = etaText;
        this.addressText = addressText;
        this.separatorA = separatorA;
        this.separatorB = separatorB;
        this.separatorC = separatorC;
        this.footerContainer = footerContainer;
        this.statusText = statusText;
        this.footerDivider = footerDivider;
        this.buttonRow = buttonRow;
        this.actionLabel = actionLabel;
        this.actionButton = actionButton;
        this.statusIcon = statusIcon;
        this.noteText = noteText;
        this.fuelText = fuelText;
        this.odometerText = odometerText;
        this.batteryText = batteryText;
        this.rangeText = rangeText;
        this.chargePanel = chargePanel;
        this.chargeText = chargeText;
        this.timeLeftText = timeLeftText;
        this.chargeDividerA = chargeDividerA;
        this.chargeDividerB = chargeDividerB;
        this.helpPanel = helpPanel;
        this.helpRow = helpRow;
        this.tipPanel = tipPanel;
        this.tipText = tipText;
        this.footerText = footerText;
        this.bottomPanel = bottomPanel;
        this.closeText = closeText;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns the same object that was passed to bind, so it is never null once an instance
     * exists.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each search. When a null result breaks out of the labeled block, id
     * still holds the ID that failed, and the code after the block can report it. Only the first
     * missing ID in this order is reported, even if several are absent, so the search order
     * decides the error message.
     */
    @NonNull
    public static LongTermLeaseItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.longTermLeaseItemBarrier;
            // findChildViewById returns null when no view under rootView has this ID. Its return
            // type is inferred from the variable, so a found view of another class throws
            // ClassCastException here instead of reaching the null check.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // Searches carBenefitsFrame, the same ID that CarBottomSheetBinding stores as its
            // container; here it is held as mapContainer.
            id = R.id.carBenefitsFrame;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Searches carBenefitsBatteryView, not the carBottomSheetBatteryView ID that
            // CarBottomSheetBinding uses for its battery view.
            id = R.id.carBenefitsBatteryView;
            BatteryPercentageView batteryView = ViewBindings.findChildViewById(rootView, id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemInfoRow;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemDetailsPanel;
            ConstraintLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
            if (detailsPanel == null) {
                break missingId;
            }

            // The price text is taken from the carBenefitsLabel ID rather than from an ID with
            // this class's prefix.
            id = R.id.carBenefitsLabel;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Assigned to a plain View, so no narrower cast applies and only a missing ID can fail
            // this step.
            id = R.id.longTermLeaseItemDividerA;
            View dividerA = ViewBindings.findChildViewById(rootView, id);
            if (dividerA == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemSpeedText;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemDistanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemDurationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemEtaText;
            TextView etaText = ViewBindings.findChildViewById(rootView, id);
            if (etaText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemAddressText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            // The three separators are checked in A, B, C order. If separatorB and separatorC are
            // both missing, the message names only separatorB's ID.
            id = R.id.longTermLeaseItemSeparatorA;
            View separatorA = ViewBindings.findChildViewById(rootView, id);
            if (separatorA == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemSeparatorB;
            View separatorB = ViewBindings.findChildViewById(rootView, id);
            if (separatorB == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemSeparatorC;
            View separatorC = ViewBindings.findChildViewById(rootView, id);
            if (separatorC == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemFooterContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemFooterDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemButtonRow;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemActionLabel;
            TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            // From here through the carBottomSheetInfoText lookup, the IDs are the ones
            // CarBottomSheetBinding searches, in the same order. The results go into this class's
            // fields: action button, status icon, then note, fuel, odometer and battery text.
            id = R.id.carBottomSheetActionButton;
            SparkButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.carBottomSheetIconImage;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // For example, the view CarBottomSheetBinding holds as primaryText is stored here as
            // noteText, and the one it holds as infoText becomes batteryText.
            id = R.id.carBottomSheetPrimaryText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetSecondaryText;
            TextView fuelText = ViewBindings.findChildViewById(rootView, id);
            if (fuelText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetTimeText;
            TextView odometerText = ViewBindings.findChildViewById(rootView, id);
            if (odometerText == null) {
                break missingId;
            }

            id = R.id.carBottomSheetInfoText;
            TextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null) {
                break missingId;
            }

            // Lookups return to this class's own prefixed IDs. rangeText is the first field filled
            // from one after the shared block.
            id = R.id.longTermLeaseItemRangeText;
            TextView rangeText = ViewBindings.findChildViewById(rootView, id);
            if (rangeText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemChargePanel;
            ConstraintLayout chargePanel = ViewBindings.findChildViewById(rootView, id);
            if (chargePanel == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemChargeText;
            TextView chargeText = ViewBindings.findChildViewById(rootView, id);
            if (chargeText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemTimeLeftText;
            TextView timeLeftText = ViewBindings.findChildViewById(rootView, id);
            if (timeLeftText == null) {
                break missingId;
            }

            // chargeDividerA is found by itemCardDividerView, which carries neither this class's
            // prefix nor the carBottomSheet one. Its sibling chargeDividerB uses a prefixed ID.
            id = R.id.itemCardDividerView;
            View chargeDividerA = ViewBindings.findChildViewById(rootView, id);
            if (chargeDividerA == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemChargeDividerB;
            View chargeDividerB = ViewBindings.findChildViewById(rootView, id);
            if (chargeDividerB == null) {
                break missingId;
            }

            // The help, tip and bottom panels are required like the rest. Making one optional
            // would mean changing its null check, its non-null field and its constructor parameter
            // together.
            id = R.id.longTermLeaseItemHelpPanel;
            ConstraintLayout helpPanel = ViewBindings.findChildViewById(rootView, id);
            if (helpPanel == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemHelpRow;
            LinearLayout helpRow = ViewBindings.findChildViewById(rootView, id);
            if (helpRow == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemTipPanel;
            ConstraintLayout tipPanel = ViewBindings.findChildViewById(rootView, id);
            if (tipPanel == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemTipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemBottomPanel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.longTermLeaseItemCloseText;
            TextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            // Last lookup; getting past its check means all 41 children were found.
            id = R.id.longTermLeaseItemFootnoteText;
            TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            // The cast happens only after every child is found. A root that is not a
            // ConstraintLayout therefore throws ClassCastException rather than the missing-view
            // error.
            return new LongTermLeaseItemBinding((ConstraintLayout) rootView, barrier, mapContainer,
                    titleText, batteryView, infoRow, detailsPanel, priceText, dividerA, speedText,
                    distanceText, durationText, etaText, addressText, separatorA, separatorB,
                    separatorC, footerContainer, statusText, footerDivider, buttonRow, actionLabel,
                    actionButton, statusIcon, noteText, fuelText, odometerText, batteryText,
                    rangeText, chargePanel, chargeText, timeLeftText, chargeDividerA, chargeDividerB,
                    helpPanel, helpRow, tipPanel, tipText, footerText, bottomPanel, closeText,
                    footnoteText);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/name form, so the message shows which layout ID could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
