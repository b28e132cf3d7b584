/*
 * Gives typed access to the children of an already inflated registration-selection layout. `bind`
 * finds each required child by id under the given root and stops at the first one that is missing.
 * It then casts each found view to its field type and passes them all to the private constructor.
 * After that the object only holds final references, and `getRoot` returns the `ConstraintLayout`
 * root.
 */
package lt.selnenex.spark.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

/**
 * Holder for fragment_registration_selection: the sign-up method choice (three buttons, title,
 * subtitle, the login link container and the logo).
 */
public final class FragmentRegistrationSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final LinearLayout layoutContainer;

  private FragmentRegistrationSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button buttonFirst, @NonNull Button buttonSecond,
      @NonNull Button buttonThird, @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSelectionBinding bind(@NonNull View rootView) {
    // The order of this array fixes the indexes used in the casts below: `views[0]` must be the
    // `ComposeView` and `views[7]` the `LinearLayout`. Reordering one list without the other gives
    // a `ClassCastException` or swaps fields of the same type.
    int[] ids = {R.id.composeView, R.id.iconImage, R.id.titleText, R.id.subtitleText,
        R.id.buttonFirst, R.id.buttonSecond, R.id.buttonThird, R.id.layoutContainer};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing child fails the whole bind at once, and the message names the resource id that
      // was not found.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The root is cast too, so `bind` throws `ClassCastException` if the layout's root view is not
    // a `ConstraintLayout`.
    return new FragmentRegistrationSelectionBinding((ConstraintLayout) rootView,
        (ComposeView) views[0], (ImageView) views[1], (TextView) views[2], (TextView) views[3],
        (Button) views[4], (Button) views[5], (Button) views[6], (LinearLayout) views[7]);
  }
}
