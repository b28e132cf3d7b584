/*
 * Holds typed references to the spark_button_texts layout: a LinearLayout root with a title, a
 * subtitle and an action SparkButton. inflate builds the layout detached, optionally adds it to
 * the parent, and then calls bind. bind resolves each child by id and throws naming the first one
 * it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class SparkButtonTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SparkButton actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * subtitleText and titleText are both TextViews, so swapping them in the call below would
   * compile and bind the texts reversed.
   */
  private SparkButtonTextsBinding(@NonNull LinearLayout rootView, @NonNull SparkButton actionButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkButtonTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false returns the layout's own root, which bind casts to LinearLayout.
    // With attachToParent=true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.spark_button_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkButtonTextsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so the break leaves the id of the missing view ready for the
    // message.
    missingId: {
      // All three ids carry a texts prefix, and they are looked up in the order button, subtitle,
      // title.
      id = R.id.texts_action_button;
      SparkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.texts_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.texts_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SparkButtonTextsBinding((LinearLayout) rootView, actionButton, subtitleText,
          titleText);
    }
    // Only the first missing id appears in the message, because later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
