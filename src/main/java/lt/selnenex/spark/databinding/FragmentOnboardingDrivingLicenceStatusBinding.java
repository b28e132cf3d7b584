/*
 * Holds typed references to the driving licence status layout's icon, status text, description and
 * button. bind looks each view up under the given root and throws if any is missing. Callers then
 * set the status content through the public fields.
 */
package lt.selnenex.spark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

/**
 * Holder for fragment_onboarding_driving_licence_status: the licence check's status icon, text,
 * description and action button.
 */
public final class FragmentOnboardingDrivingLicenceStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView description;

  /**
   * Filled from the view with id share_button, not an id named after invite.
   */
  @NonNull
  public final SparkButton inviteButton;

  /**
   * Private, so instances come only from bind with all four views found.
   */
  private FragmentOnboardingDrivingLicenceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull TextView description,
      @NonNull SparkButton inviteButton) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.description = description;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingDrivingLicenceStatusBinding bind(@NonNull View rootView) {
    // Index order fixes the field each view goes to: 0 status_icon, 1 status_text, 2 description,
    // 3 share_button. Reordering these ids means reordering the casts below as well.
    int[] ids = {R.id.status_icon, R.id.status_text, R.id.description, R.id.share_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The first id with no matching child stops the loop with a NullPointerException naming that
      // resource.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast expects that class in the layout: ImageView at index 0, TextViews at 1 and 2,
    // SparkButton at 3, and a ConstraintLayout root. A mismatch throws ClassCastException.
    return new FragmentOnboardingDrivingLicenceStatusBinding((ConstraintLayout) rootView,
        (ImageView) views[0], (TextView) views[1], (TextView) views[2], (SparkButton) views[3]);
  }
}
