/*
 * Holds typed references to a radio row inside a LinearLayout root: three icons, an inner
 * LinearLayout container, title, subtitle and value texts, and an AppCompatRadioButton. bind
 * resolves all eight children by id in a fixed order. It either returns a fully populated holder
 * or throws naming the first id it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class ImageRadioRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This inner LinearLayout is found under radio_row_container and is a different view from
   * rootView, although both have the same type.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final AppCompatRadioButton selectRadio;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters follow lookup order, not field order. firstIcon, secondIcon and thirdIcon share a
   * type, as do the three TextViews, so reordering the arguments compiles silently.
   */
  private ImageRadioRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatRadioButton selectRadio, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.selectRadio = selectRadio;
    this.subtitleText = subtitleText;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRadioRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // id is rewritten before every lookup. The break therefore hands the throw the id of the view
    // that was null.
    missingId: {
      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The row's container, title and subtitle use ids with a radio_row prefix, while the icons,
      // the radio button and the value text use unprefixed ids.
      id = R.id.radio_row_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radio_row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radio_row_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.select_radio;
      AppCompatRadioButton selectRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectRadio == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even after
      // all eight lookups have succeeded.
      return new ImageRadioRowBinding((LinearLayout) rootView, firstIcon, secondIcon, thirdIcon,
          container, titleText, subtitleText, selectRadio, valueText);
    }
    // A lookup that comes after the missing view is never tried, so fixing one id in the layout
    // can expose the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
