/*
 * Navigation directions from the my-cars screen to the car details form. It carries a single
 * carId, which getArguments writes into a Bundle for the destination. Equality and hashing depend
 * on carId alone, because the action id is fixed for the class.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToCarDetailsFormAction implements NavDirections {
  private final int carId;

  private final int actionId;

  public HostingMyCarsToCarDetailsFormAction(int carId) {
    this.carId = carId;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_carDetailsFormFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HostingMyCarsToCarDetailsFormAction)) {
      return false;
    }
    HostingMyCarsToCarDetailsFormAction that = (HostingMyCarsToCarDetailsFormAction) o;
    if (carId != that.carId) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The int carId serves as its own hash, so carId 42 hashes to 42.
    int result = carId;
    return result;
  }

  @Override
  public String toString() {
    int id;
    id = carId;
    return "ActionHostingMyCarsFragmentToCarDetailsFormFragment(carId=" + id + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    // A new Bundle is built on each call, holding the value under key "carId"; the destination
    // must read that exact key.
    Bundle result = new Bundle();
    result.putInt("carId", this.carId);
    return result;
  }
}
