/*
 * Binds an already inflated car row: bind looks up each child view by id once and keeps it in a
 * public field, so callers reach views without searching again. Every view is required, and a
 * single id missing under the root stops construction with a NullPointerException naming that
 * resource.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.CarBenefitView;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

/**
 * View binding for a car row of the list (item_car), all views required.
 */
public final class CarItemBindingWrap implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView carImage;
  @NonNull public final TextView value;
  @NonNull public final TextView label;
  @NonNull public final TextView title;
  @NonNull public final TextView carWalkingDistance;
  @NonNull public final BatteryPercentageView carBattery;
  @NonNull public final FrameLayout batteryChargingView;
  @NonNull public final LinearLayout benefitsContainer;
  @NonNull public final TextView carEgoRewardContainer;
  @NonNull public final CarBenefitView carExclusiveContainer;
  @NonNull public final CarBenefitView carDiscountContainer;
  @NonNull public final CarBenefitView carCleanedContainer;

  private CarItemBindingWrap(View rootView) {
    // The cast expects the row's root to be a LinearLayout; any other root fails here with
    // ClassCastException before any lookup.
    this.rootView = (LinearLayout) rootView;
    this.carImage = required(rootView, R.id.carItemImage);
    this.value = required(rootView, R.id.carItemValue);
    this.label = required(rootView, R.id.carItemLabel);
    this.title = required(rootView, R.id.carItemTitle);
    this.carWalkingDistance = required(rootView, R.id.carItemWalkingDistance);
    this.carBattery = required(rootView, R.id.carItemBattery);
    this.batteryChargingView = required(rootView, R.id.carItemBatteryCharging);
    this.benefitsContainer = required(rootView, R.id.carItemBenefits);
    this.carEgoRewardContainer = required(rootView, R.id.carItemEgoReward);
    this.carExclusiveContainer = required(rootView, R.id.carItemExclusive);
    this.carDiscountContainer = required(rootView, R.id.carItemDiscount);
    this.carCleanedContainer = required(rootView, R.id.carItemCleaned);
  }

  /**
   * The generic T lets one helper fill fields of different view classes. The class is not checked
   * at the lookup, so a view of the wrong class under an id fails at its assignment in the
   * constructor.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its full package:type/name text, so the message
      // says which view is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarItemBindingWrap bind(@NonNull View rootView) {
    return new CarItemBindingWrap(rootView);
  }
}
