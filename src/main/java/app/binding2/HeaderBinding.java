/*
 * Binds a ConstraintLayout root to four required children: a ComposeView, a title TextView, a
 * FrameLayout and a LinearLayout. bind searches for them in that order and throws on the first
 * missing ID. The instance it returns therefore has all four fields set, and getRoot returns the
 * root it was given.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Bound from R.id.headerTitleText, not R.id.titleText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Bound from R.id.headerFrameContainer.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Called only from bind, after every argument has been null-checked.
   */
  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull TextView titleText, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout and an ancestor of all four IDs; the lookups search
   * beneath the root, never the root itself.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its ID.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; the cast is the only step left that can fail.
      return new HeaderBinding((ConstraintLayout) rootView, composeView, titleText, frameContainer,
          linearContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
