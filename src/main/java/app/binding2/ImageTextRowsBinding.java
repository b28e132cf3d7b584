/*
 * Holds typed references to an avatar row layout: an ImageView, title, primary and secondary
 * texts, a divider and top and bottom LinearLayout rows. bind resolves the seven children by id
 * under a root kept as a plain View and throws on the first one it cannot find. Without an inflate
 * method, callers must inflate the layout themselves and pass its root to bind.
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

public final class ImageTextRowsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Typed as a plain View, so any widget with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order differs from the field order. topRow and bottomRow, and the three
   * TextViews, share types, so a swapped argument still compiles.
   */
  private ImageTextRowsBinding(@NonNull View rootView, @NonNull ImageView avatarImage,
      @NonNull TextView titleText, @NonNull View divider, @NonNull LinearLayout topRow,
      @NonNull LinearLayout bottomRow, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.bottomRow = bottomRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.topRow = topRow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup so that the break carries the failing id to the throw
    // below.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The two rows are resolved after the title and divider, and their own texts are resolved
      // after the rows.
      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // rootView is stored uncast, so a root of any View type is accepted.
      return new ImageTextRowsBinding(rootView, avatarImage, titleText, divider, topRow, bottomRow,
          primaryText, secondaryText);
    }
    // The message carries the full resource name, such as package:id/top_row for a missing top
    // row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
