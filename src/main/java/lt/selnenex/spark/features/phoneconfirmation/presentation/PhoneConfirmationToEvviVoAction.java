/*
 * Describes one navigation step whose only argument is the long preselectedPhoneCodeId. Equality
 * and hash depend on that id alone, and getArguments builds a new Bundle on each call holding it
 * under the key "preselectedPhoneCodeId".
 */
package lt.selnenex.spark.features.phoneconfirmation.presentation;

import androidx.annotation.IdRes;
import android.os.Bundle;
import androidx.navigation.NavDirections;

import lt.selnenex.spark.R;

final class PhoneConfirmationToEvviVoAction implements NavDirections {
  private final long preselectedPhoneCodeId;

  @IdRes
  private final int actionId;

  public PhoneConfirmationToEvviVoAction(long preselectedPhoneCodeId) {
    this.preselectedPhoneCodeId = preselectedPhoneCodeId;
        this.actionId = R.id.action_phoneConfirmationFragment_to_evviVoFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof PhoneConfirmationToEvviVoAction)) {
        return false;
    }
    PhoneConfirmationToEvviVoAction that = (PhoneConfirmationToEvviVoAction) object;
    // actionId is left out because the constructor gives every instance the same resource id, so
    // two actions built with id 5 compare equal and hash alike.
    return preselectedPhoneCodeId == that.preselectedPhoneCodeId;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(preselectedPhoneCodeId);
  }

  @Override
  public String toString() {
    return "ActionPhoneConfirmationToEvviVoFragment(preselectedPhoneCodeId=" + preselectedPhoneCodeId + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    result.putLong("preselectedPhoneCodeId", this.preselectedPhoneCodeId);
    return result;
  }
}
