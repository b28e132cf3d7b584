/*
 * Binds a card with a LinearLayout root that contains a Google Maps MapView together with text
 * rows, an icon and an actions layout. bind resolves all eight children by id in a fixed order. It
 * stops at the first absent child and throws a NullPointerException carrying that child's resource
 * name. The binding holds only view references and returns the cast root from getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;
import lt.selnenex.spark.R;

public final class MapCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView footerText;

  /**
   * A MapView draws only after its host forwards lifecycle calls such as onCreate, onResume,
   * onPause and onDestroy to it. Nothing in this binding makes those calls.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView titleText;

  private MapCardBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull ImageView iconImage, @NonNull TextView footerText, @NonNull MapView mapView,
      @NonNull TextView phoneText, @NonNull TextView subtitleText,
      @NonNull LinearLayout actionsLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.iconImage = iconImage;
    this.footerText = footerText;
    this.mapView = mapView;
    this.phoneText = phoneText;
    this.subtitleText = subtitleText;
    this.actionsLayout = actionsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it identifies the child that was not found.
    int id;
    missingId: {
      id = R.id.mapCardAddressText;
      TextView addressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.mapCardIconImage;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.mapCardFooterText;
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The cast to MapView requires the view with this id to be a MapView; a view of another type
      // throws ClassCastException rather than the missing-view error.
      MapView mapView = (MapView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapCardPhoneText;
      TextView phoneText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.mapCardSubtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.mapCardActionsLayout;
      // The actions container is resolved as a LinearLayout, so its type in the layout must match.
      LinearLayout actionsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.mapCardTitleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a LinearLayout.
      return new MapCardBinding((LinearLayout) rootView, addressText, iconImage, footerText,
          mapView, phoneText, subtitleText, actionsLayout, titleText);
    }
    // Reached only through a break; later children in the order are not checked, so only the first
    // missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
