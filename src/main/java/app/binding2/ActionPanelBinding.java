/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and exposes eight required
 * children as typed final fields. The static bind method looks up each child by resource ID and
 * stops at the first one it cannot find, throwing with that ID's resource name. Otherwise it hands
 * every view to the private constructor, so a built instance never holds a null field. getRoot
 * returns the same root that was passed to bind.
 */
package app.binding2;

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

/**
 * Instances come only from bind, since the constructor is private, and the fields cannot change
 * once the instance is built.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SparkButton buttonFirst;

  @NonNull
  public final SparkButton buttonSecond;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SparkButton buttonThird;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Stores the views in the order bind found them; there are no checks here because bind has
   * already ruled out nulls.
   */
  private ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull SparkButton buttonFirst, @NonNull SparkButton buttonSecond,
      @NonNull ImageView iconImage, @NonNull SparkButton buttonThird,
      @NonNull LinearLayout layoutContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.iconImage = iconImage;
    this.buttonThird = buttonThird;
    this.layoutContainer = layoutContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be the layout's top view. ViewBindings.findChildViewById searches only through
   * the root's children, and the final cast needs a ConstraintLayout, so any other root type
   * throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its ID.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.buttonFirst;
      SparkButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonSecond;
      SparkButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.buttonThird;
      SparkButton buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ActionPanelBinding((ConstraintLayout) rootView, composeView, buttonFirst,
          buttonSecond, iconImage, buttonThird, layoutContainer, titleText, subtitleText);
    }
    // Reached only through a break, while id still holds the last ID tried; getResourceName turns
    // it into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
