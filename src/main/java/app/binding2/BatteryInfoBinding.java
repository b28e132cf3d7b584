/*
 * Looks up seven required views under a LinearLayout root by id and keeps them in public final
 * fields, so callers reach each view without their own findViewById calls. The constructor is
 * private, so bind is the only way to build one. bind tries the ids in a fixed order, and the
 * first lookup that comes back null ends the attempt with a NullPointerException naming that id.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.legacy.BatteryPercentageView;

public final class BatteryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BatteryPercentageView batteryView;

  @NonNull
  public final TextView healthText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView voltageText;

  private BatteryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BatteryPercentageView batteryView, @NonNull TextView healthText,
      @NonNull ImageView iconImage, @NonNull TextView percentText, @NonNull TextView statusText,
      @NonNull TextView temperatureText, @NonNull TextView voltageText) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.healthText = healthText;
    this.iconImage = iconImage;
    this.percentText = percentText;
    this.statusText = statusText;
    this.temperatureText = temperatureText;
    this.voltageText = voltageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.batteryView;
      // The lookup's result type follows this local, so a view with this id but another class
      // throws ClassCastException here instead of reaching the null check.
      BatteryPercentageView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.healthText;
      TextView healthText = ViewBindings.findChildViewById(rootView, id);
      if (healthText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.voltageText;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      // All seven views were found; the cast also needs the root itself to be a LinearLayout, or
      // it throws ClassCastException.
      return new BatteryInfoBinding((LinearLayout) rootView, batteryView, healthText, iconImage,
          percentText, statusText, temperatureText, voltageText);
    }
    // getResourceName gives the "package:type/entry" form, so a missing healthText produces a
    // message ending in ":id/healthText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
