/*
 * Looks up the four required children of a LinearLayout root by id for a checkbox row and exposes
 * them as final fields. If a child is absent, bind throws, naming the first one it could not find.
 * There is no data binding and no state beyond the view references.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import lt.selnenex.spark.R;

public final class CheckBoxItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  private CheckBoxItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull View divider, @NonNull ImageView iconView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after any break it still holds the id of the view that
    // returned null.
    int id;
    missingId: {
      id = R.id.checkBoxItemCheckBox;
      // findChildViewById searches the children of rootView, not rootView itself, so the root
      // carrying one of these ids does not satisfy the lookup.
      CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBoxItemDivider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.checkBoxItemIconView;
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.checkBoxItemLabelView;
      TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if all
      // four children were found.
      return new CheckBoxItemBinding((LinearLayout) rootView, checkBox, divider, iconView,
          labelView);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
