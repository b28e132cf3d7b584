/*
 * Binds an inflated expandable row: bind looks up three icons, three labels and a LinearLayout
 * container under the root, in a fixed order, and returns them with the root in an immutable
 * holder. Lookups stop at the first missing child, so a layout lacking several views reports only
 * the earliest one in that order. The root is kept as a plain View and returned by getRoot.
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

public final class ExpandableRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * The layout must define this view as a LinearLayout. findChildViewById returns the requested
   * type, so any other type fails with ClassCastException when assigned.
   */
  @NonNull
  public final LinearLayout container;

  private ExpandableRowBinding(@NonNull View rootView, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull TextView labelOne, @NonNull ImageView iconThree,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.labelOne = labelOne;
    this.iconThree = iconThree;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so that its id is reported.
    int id;
    missingId: {
      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Looked up last, so a missing container is reported only when all six other views were
      // found.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point. The argument order must match the constructor's
      // parameters, because several share a type and a swap would still compile.
      return new ExpandableRowBinding(rootView, iconOne, iconTwo, labelOne, iconThree, labelTwo,
          labelThree, container);
    }
    // Example: if iconTwo is missing, the break leaves id at R.id.iconTwo, and the message names
    // that resource even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
