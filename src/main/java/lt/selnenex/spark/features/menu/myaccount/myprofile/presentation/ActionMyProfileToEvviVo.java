/*
 * Navigation action from the profile screen that carries one long, preselectedPhoneCodeId, as its
 * only argument. Every instance uses the same fixed action id, so equals() and hashCode() compare
 * the long alone.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class ActionMyProfileToEvviVo implements NavDirections {
  private final long preselectedPhoneCodeId;

  private final int actionId;

  public ActionMyProfileToEvviVo(long preselectedPhoneCodeId) {
    this.preselectedPhoneCodeId = preselectedPhoneCodeId;
    // Fixed for every instance, which is why equals() and hashCode() leave it out.
    actionId = R.id.action_my_profile_to_evviVoFragment;
  }

  @Override
  public int getActionId() {
    return this.actionId;
  }

  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle arguments = new Bundle();
    // Built anew on each call, so changes to a returned bundle never reach this object.
    arguments.putLong("preselectedPhoneCodeId", this.preselectedPhoneCodeId);
    return arguments;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ActionMyProfileToEvviVo)) {
        return false;
    }
    ActionMyProfileToEvviVo that = (ActionMyProfileToEvviVo) object;
    if (preselectedPhoneCodeId != that.preselectedPhoneCodeId) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Long.hashCode XORs the two 32-bit halves, e.g. 5 gives 5; equal ids always give equal
    // hashes, matching equals().
    return Long.hashCode(preselectedPhoneCodeId);
  }

  @Override
  public String toString() {
    return "ActionMyProfileFragmentToEvviVoFragment("
        + "preselectedPhoneCodeId=" + preselectedPhoneCodeId
        + ")";
  }
}
