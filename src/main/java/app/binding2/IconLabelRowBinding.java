/*
 * Binds a row whose root is a ConstraintLayout holding an icon and a label. bind needs both
 * children and looks up the icon first, throwing a NullPointerException that names the first
 * missing id. containerLayout and getRoot both end up as the root itself, which is cast after the
 * lookups.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class IconLabelRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * Not a child view: bind assigns the cast root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  private IconLabelRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull TextView labelText, @NonNull ConstraintLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconLabelRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.labelIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast happens only after both lookups pass, so a missing child is reported before a
      // wrong root type could surface as ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new IconLabelRowBinding((ConstraintLayout) rootView, iconImage, labelText,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
