/*
 * Holds typed references to the views of the driving licence base layout. bind is the only way to
 * create one: it finds each required child under the given root and fails fast if any is absent.
 * The fragment then reads the public fields and uses getRoot as its content view.
 */
package lt.selnenex.spark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkEditText;

/**
 * Holder for fragment_driving_licence_base: the toolbar host, logo, hint, the invalid-licence form
 * (label and number field) and the action button.
 */
public final class FragmentDrivingLicenceBaseBinding implements ViewBinding {
  /**
   * The view bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout drivingLicenceInvalidForm;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final SparkEditText inputField;

  /**
   * Filled from the view with id contentListActionButton.
   */
  @NonNull
  public final SparkButton actionButton;

  /**
   * Private, so every instance comes from bind with all seven views already found.
   */
  private FragmentDrivingLicenceBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageView logoImage, @NonNull TextView hintText,
      @NonNull LinearLayout drivingLicenceInvalidForm, @NonNull TextView labelText,
      @NonNull SparkEditText inputField, @NonNull SparkButton actionButton) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.logoImage = logoImage;
    this.hintText = hintText;
    this.drivingLicenceInvalidForm = drivingLicenceInvalidForm;
    this.labelText = labelText;
    this.inputField = inputField;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's ConstraintLayout root; any other type makes the cast below throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentDrivingLicenceBaseBinding bind(@NonNull View rootView) {
    // The order of these ids must match the indexes cast in the constructor call below. Example:
    // views[6] is the contentListActionButton view, cast to SparkButton. Reordering the ids
    // without reordering the casts would put a view in the wrong field or throw
    // ClassCastException.
    int[] ids = {R.id.composeView, R.id.logo_image, R.id.hint_text, R.id.driving_licence_invalid_form,
        R.id.label_text, R.id.input_field, R.id.contentListActionButton};
    View[] views = new View[ids.length];
    // Looks up each id among the root's children. The first id not found stops the loop with a
    // NullPointerException naming that resource.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast assumes the layout declares that view with the matching class, such as
    // SparkEditText for input_field.
    return new FragmentDrivingLicenceBaseBinding((ConstraintLayout) rootView, (ComposeView) views[0],
        (ImageView) views[1], (TextView) views[2], (LinearLayout) views[3], (TextView) views[4],
        (SparkEditText) views[5], (SparkButton) views[6]);
  }
}
