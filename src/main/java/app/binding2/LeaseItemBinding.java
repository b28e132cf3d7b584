/*
 * Binds an inflated lease row into fields named for the lease, each found by an id from the car
 * bottom sheet layout. bind casts the root once and passes it twice: as the view getRoot returns
 * and as the view searched. All twelve child views are required, so a single missing id stops
 * binding with a NullPointerException naming that resource.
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

/**
 * Binds item_lease (the active lease row) under the names LeaseDisplayableItem uses; the layout
 * holds the same views as the car bottom sheet.
 */
public final class LeaseItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout batteryChargingView;
    @NonNull
    public final BatteryPercentageView carSelectedBattery;
    @NonNull
    public final TextView leaseTitle;
    @NonNull
    public final TextView plateNumber;
    @NonNull
    public final ComposeView limitsView;
    @NonNull
    public final BottomSheetClockView leaseClock;
    @NonNull
    public final SparkButton endLeaseButton;
    @NonNull
    public final ImageView leaseImage;
    @NonNull
    public final TextView subtotal;
    @NonNull
    public final TextView batteryRange;
    @NonNull
    public final TextView needHelpButton;
    @NonNull
    public final TextView batteryStatus;

    private LeaseItemBinding(@NonNull LinearLayout rootView, @NonNull View view) {
        this.rootView = rootView;
        // Each field takes the view at the id beside it, whatever the names suggest:
        // batteryChargingView is carBenefitsFrame, needHelpButton is carBottomSheetTimeText and
        // batteryStatus is carBottomSheetInfoText. Changing an id here changes which view callers
        // draw into.
        this.batteryChargingView = require(view, R.id.carBenefitsFrame);
        this.carSelectedBattery = require(view, R.id.carBottomSheetBatteryView);
        this.leaseTitle = require(view, R.id.carBottomSheetTitleText);
        this.plateNumber = require(view, R.id.carBottomSheetSubtitleText);
        this.limitsView = require(view, R.id.composeView);
        this.leaseClock = require(view, R.id.carBottomSheetClockView);
        this.endLeaseButton = require(view, R.id.carBottomSheetActionButton);
        this.leaseImage = require(view, R.id.carBottomSheetIconImage);
        this.subtotal = require(view, R.id.carBottomSheetPrimaryText);
        this.batteryRange = require(view, R.id.carBottomSheetSecondaryText);
        this.needHelpButton = require(view, R.id.carBottomSheetTimeText);
        this.batteryStatus = require(view, R.id.carBottomSheetInfoText);
    }

    /**
     * The expected class comes from the field being assigned. A view of another class under the id
     * passes this check and fails with ClassCastException at that assignment.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LeaseItemBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails here with ClassCastException before any child is
        // looked up.
        return new LeaseItemBinding((LinearLayout) rootView, rootView);
    }
}
