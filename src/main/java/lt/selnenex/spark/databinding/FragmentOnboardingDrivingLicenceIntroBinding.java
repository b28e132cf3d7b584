/*
 * Holds typed references to the driving licence intro layout's title, subtitle and button. bind
 * looks each view up under the given root and throws if any is missing.
 */
package lt.selnenex.spark.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;

/**
 * Holder for fragment_onboarding_driving_licence_intro: the licence intro's headline, subtitle and
 * continue button.
 */
public final class FragmentOnboardingDrivingLicenceIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the view with id share_button.
   */
  @NonNull
  public final SparkButton shareButton;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private FragmentOnboardingDrivingLicenceIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull SparkButton shareButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingDrivingLicenceIntroBinding bind(@NonNull View rootView) {
    // Index order here fixes which view goes to which field below: 0 title_text, 1 subtitle_text,
    // 2 share_button.
    int[] ids = {R.id.title_text, R.id.subtitle_text, R.id.share_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A missing id stops the lookup with a NullPointerException that names the resource, before
      // any binding is created.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The root must be a ConstraintLayout and views[2] a SparkButton, or the casts throw
    // ClassCastException.
    return new FragmentOnboardingDrivingLicenceIntroBinding((ConstraintLayout) rootView,
        (TextView) views[0], (TextView) views[1], (SparkButton) views[2]);
  }
}
