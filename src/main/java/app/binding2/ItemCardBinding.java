/*
 * Binds a card layout with a ConstraintLayout root. bind resolves seven required children by id in
 * a fixed order and returns them as final fields. Lookups stop at the first child not found; later
 * ones are not checked, and the NullPointerException names only that first missing id. The class
 * keeps no state beyond these references, and getRoot returns the cast root.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SparkButton followButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Resolved under the id iconTextRowLabelText rather than an itemCard id, so any layout bound
   * here must contain a view with that id.
   */
  @NonNull
  public final TextView statusText;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout contentLayout, @NonNull SparkButton followButton,
      @NonNull TextView nameText, @NonNull View dividerView, @NonNull ImageView badgeImage,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.followButton = followButton;
    this.nameText = nameText;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; each break leaves it at the view that returned null, which the
    // error message then names.
    int id;
    missingId: {
      id = R.id.itemCardAvatarImage;
      // findChildViewById searches below rootView only, so each of these ids must sit on a
      // descendant, not on the root.
      ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.itemCardContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.itemCardFollowButton;
      SparkButton followButton = (SparkButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.itemCardNameText;
      TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.itemCardDividerView;
      // The divider is held as a plain View, so a view of any type carrying this id is accepted.
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.itemCardBadgeImage;
      ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.iconTextRowLabelText;
      // The cast to TextView means a view of another type with this id throws ClassCastException
      // instead of the missing-view error.
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a ConstraintLayout.
      return new ItemCardBinding((ConstraintLayout) rootView, avatarImage, contentLayout,
          followButton, nameText, dividerView, badgeImage, statusText);
    }
    // Built only after a break. For example, when the follow button is absent, the three later
    // lookups never run and the message names the follow button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
