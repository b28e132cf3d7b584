/*
 * Builds the navigation step from registration SMS code verification to the registration tutorial.
 * It carries a fixed action id and a singlePage flag. getArguments returns a fresh Bundle holding
 * only that flag. Instances are equal exactly when their flags match, because the action id never
 * differs within the class.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment implements NavDirections {
  private final boolean singlePage;

  private final int actionId;

  public ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment(
      boolean singlePage) {
    this.singlePage = singlePage;
    // This action id differs from the sign-up form's, even though both lead to the same tutorial
    // destination.
    this.actionId = R.id.action_registrationSmsCodeVerificationFragment_to_registrationTutorialFragment;
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // The key matches the one the sign-up form's direction uses, so the tutorial reads the same
    // argument from either source.
    result.putBoolean("singlePage", this.singlePage);
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment)) {
        return false;
    }
    ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment that = (ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment) object;
    // Comparing the flag alone is enough, since the action id is constant for this class.
    return singlePage == that.singlePage;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(singlePage);
  }

  @Override
  public String toString() {
    return "ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment(singlePage=" + singlePage + ")";
  }
}
