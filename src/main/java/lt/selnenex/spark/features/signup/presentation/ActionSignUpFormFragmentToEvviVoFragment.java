/*
 * Builds one navigation step for the AndroidX Navigation component: a fixed action resource id
 * plus one long argument, preselectedPhoneCodeId. That argument is packed into a Bundle whenever
 * getArguments is called. Equality, hashing and toString all depend only on that argument.
 */
package lt.selnenex.spark.features.signup.presentation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionSignUpFormFragmentToEvviVoFragment implements NavDirections {
  private final long preselectedPhoneCodeId;

  private final int actionId;

  public ActionSignUpFormFragmentToEvviVoFragment(long preselectedPhoneCodeId) {
    this.preselectedPhoneCodeId = preselectedPhoneCodeId;
    // Every instance gets the same action id, so it adds no per-instance state.
    this.actionId = R.id.action_signUpFormFragment_to_evviVoFragment;
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // The key string must match the argument name the destination reads. A new Bundle is built on
    // each call.
    result.putLong("preselectedPhoneCodeId", this.preselectedPhoneCodeId);
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ActionSignUpFormFragmentToEvviVoFragment)) {
        return false;
    }
    ActionSignUpFormFragmentToEvviVoFragment that = (ActionSignUpFormFragmentToEvviVoFragment) object;
    // actionId is left out because it is the same for the whole class.
    return preselectedPhoneCodeId == that.preselectedPhoneCodeId;
  }

  @Override
  public int hashCode() {
    // Long.hashCode folds the high and low 32 bits together, so an id of 5 hashes to 5.
    return Long.hashCode(preselectedPhoneCodeId);
  }

  @Override
  public String toString() {
    return "ActionSignUpFormFragmentToEvviVoFragment(preselectedPhoneCodeId=" + preselectedPhoneCodeId + ")";
  }
}
