/*
 * Navigation directions from the my-cars screen to IxvaRixFragment, carrying a carId and a
 * resumedRegistration flag. Two instances are equal only when both values match. getArguments
 * passes both values under their field names.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToIxvaRixAction implements NavDirections {
  private final int carId;

  private final boolean resumedRegistration;

  private final int actionId;

  public HostingMyCarsToIxvaRixAction(int carId, boolean resumedRegistration) {
    this.carId = carId;
    this.resumedRegistration = resumedRegistration;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_ixvaRixFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HostingMyCarsToIxvaRixAction)) {
      return false;
    }
    HostingMyCarsToIxvaRixAction that = (HostingMyCarsToIxvaRixAction) o;
    if (carId != that.carId) {
      return false;
    }
    if (resumedRegistration != that.resumedRegistration) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = carId;
    // Standard 31-multiplier combination: carId 5 with resumedRegistration true gives 31*5 + 1231
    // = 1386, and with false gives 31*5 + 1237 = 1392.
    result = 31 * result + Boolean.hashCode(resumedRegistration);
    return result;
  }

  @Override
  public String toString() {
    int id;
    id = carId;
    boolean resumed;
    resumed = resumedRegistration;
    return "ActionHostingMyCarsFragmentToIxvaRixFragment(carId=" + id + ", resumedRegistration=" + resumed + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    result.putInt("carId", this.carId);
    // Both keys are always written, so the destination receives resumedRegistration even when it
    // is false.
    result.putBoolean("resumedRegistration", this.resumedRegistration);
    return result;
  }
}
