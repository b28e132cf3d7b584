/*
 * Builds the navigation step from the sign-up form to the registration tutorial. It pairs a fixed
 * action id with one boolean flag, singlePage, which getArguments copies into a new Bundle on each
 * call. Equality, hashing and toString use only that flag, so there are just two distinct values.
 */
package lt.selnenex.spark.features.signup.presentation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionSignUpFormFragmentToRegistrationTutorialFragment implements NavDirections {
  private final boolean singlePage;

  private final int actionId;

  public ActionSignUpFormFragmentToRegistrationTutorialFragment(boolean singlePage) {
    this.singlePage = singlePage;
    // The action id comes from generated resources and is identical for every instance.
    this.actionId = R.id.action_signUpFormFragment_to_registrationTutorialFragment;
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // The destination must read the flag under this exact key.
    result.putBoolean("singlePage", this.singlePage);
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ActionSignUpFormFragmentToRegistrationTutorialFragment)) {
        return false;
    }
    ActionSignUpFormFragmentToRegistrationTutorialFragment that = (ActionSignUpFormFragmentToRegistrationTutorialFragment) object;
    return singlePage == that.singlePage;
  }

  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false.
    return Boolean.hashCode(singlePage);
  }

  @Override
  public String toString() {
    return "ActionSignUpFormFragmentToRegistrationTutorialFragment(singlePage=" + singlePage + ")";
  }
}
