/*
 * Binds a view tree with a LinearLayout root to twenty required children, held as public final
 * fields, among them a BatteryPercentageView, a BottomSheetClockView and three SparkButtons. bind
 * looks the children up one at a time by resource ID, in the constructor's argument order. It
 * throws on the first missing child, naming that ID, and builds the instance only when all twenty
 * are found. Several fields are found under IDs that differ from their own names, so renaming a
 * field does not change which view it binds.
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
import lt.selnenex.spark.function.map.cars.BottomSheetClockView;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

/**
 * Read-only holder: all twenty child fields are final and are set once by the private constructor,
 * which only bind calls.
 */
public final class BatteryInfoBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Typed as BatteryPercentageView, so the view in the layout must be that class or a subclass;
   * otherwise the generic lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final BatteryPercentageView batteryView;

  /**
   * Bound to R.id.batteryLayoutContainer, not to an ID named layoutContainer.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  /**
   * Found under R.id.batteryButtonFirst; buttonSecond, buttonThird and iconImage likewise use
   * battery-prefixed IDs.
   */
  @NonNull
  public final SparkButton buttonFirst;

  /**
   * Found under R.id.clockView and typed as BottomSheetClockView, with the same class requirement
   * as batteryView.
   */
  @NonNull
  public final BottomSheetClockView clockView;

  @NonNull
  public final TextView labelSixth;

  @NonNull
  public final SparkButton buttonSecond;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final TextView labelEighth;

  @NonNull
  public final SparkButton buttonThird;

  @NonNull
  public final TextView labelNinth;

  @NonNull
  public final TextView labelTenth;

  /**
   * A second LinearLayout, separate from layoutContainer and from the LinearLayout root itself.
   */
  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final TextView labelEleventh;

  /**
   * Argument order mirrors the lookup order in bind. Many parameters share the TextView type, so
   * swapping two labels here would still compile and would bind the wrong views without any error.
   */
  private BatteryInfoBinding2(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull BatteryPercentageView batteryView,
      @NonNull LinearLayout layoutContainer, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth,
      @NonNull TextView labelFifth, @NonNull SparkButton buttonFirst,
      @NonNull BottomSheetClockView clockView, @NonNull TextView labelSixth,
      @NonNull SparkButton buttonSecond, @NonNull ImageView iconImage,
      @NonNull TextView labelSeventh, @NonNull TextView labelEighth,
      @NonNull SparkButton buttonThird, @NonNull TextView labelNinth,
      @NonNull TextView labelTenth, @NonNull LinearLayout layoutFooter,
      @NonNull TextView labelEleventh) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.batteryView = batteryView;
    this.layoutContainer = layoutContainer;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.buttonFirst = buttonFirst;
    this.clockView = clockView;
    this.labelSixth = labelSixth;
    this.buttonSecond = buttonSecond;
    this.iconImage = iconImage;
    this.labelSeventh = labelSeventh;
    this.labelEighth = labelEighth;
    this.buttonThird = buttonThird;
    this.labelNinth = labelNinth;
    this.labelTenth = labelTenth;
    this.layoutFooter = layoutFooter;
    this.labelEleventh = labelEleventh;
  }

  /**
   * Returns the root given to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each call repeats up to twenty searches from the root. A root that is not a ViewGroup makes
   * ViewBindings.findChildViewById return null, so the first check fails and the exception names
   * the frameContainer ID.
   */
  @NonNull
  public static BatteryInfoBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its ID.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.batteryView;
      BatteryPercentageView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      // Looks for R.id.batteryLayoutContainer rather than R.id.layoutContainer, so a layout that
      // uses only the latter ID fails here.
      id = R.id.batteryLayoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.labelThird;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.labelFourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.labelFifth;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      // The first of the battery-prefixed button IDs; a failure here puts batteryButtonFirst in
      // the message, not buttonFirst.
      id = R.id.batteryButtonFirst;
      SparkButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.clockView;
      BottomSheetClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.labelSixth;
      TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.batteryButtonSecond;
      SparkButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.batteryIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelSeventh;
      TextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      id = R.id.labelEighth;
      TextView labelEighth = ViewBindings.findChildViewById(rootView, id);
      if (labelEighth == null) {
        break missingId;
      }

      id = R.id.batteryButtonThird;
      SparkButton buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.labelNinth;
      TextView labelNinth = ViewBindings.findChildViewById(rootView, id);
      if (labelNinth == null) {
        break missingId;
      }

      id = R.id.labelTenth;
      TextView labelTenth = ViewBindings.findChildViewById(rootView, id);
      if (labelTenth == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.labelEleventh;
      TextView labelEleventh = ViewBindings.findChildViewById(rootView, id);
      if (labelEleventh == null) {
        break missingId;
      }

      // Every local is non-null here because each one was checked above; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new BatteryInfoBinding2((LinearLayout) rootView, frameContainer, batteryView,
          layoutContainer, labelFirst, labelSecond, labelThird, labelFourth, labelFifth,
          buttonFirst, clockView, labelSixth, buttonSecond, iconImage, labelSeventh, labelEighth,
          buttonThird, labelNinth, labelTenth, layoutFooter, labelEleventh);
    }
    // Only the break paths reach this line, with id holding the ID that failed. For example, if
    // the first five lookups succeed and the sixth fails, id is R.id.labelThird.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
