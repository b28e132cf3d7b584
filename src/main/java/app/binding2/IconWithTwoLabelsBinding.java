/*
 * Gives typed access to an icon and two labels found below a root view. bind searches for the
 * icon, then the first and second labels, and returns an instance only when all three exist;
 * otherwise it throws a NullPointerException naming the first missing id. The root is kept as a
 * plain View and getRoot returns it unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class IconWithTwoLabelsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private IconWithTwoLabelsBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconWithTwoLabelsBinding bind(@NonNull View rootView) {
    // Holds the id of the current search, so the message after a break names the missing view;
    // when the icon is absent it is R.id.rowIcon, and the labels are never looked for.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.rowIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rowFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.rowSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new IconWithTwoLabelsBinding(rootView, iconImage, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
