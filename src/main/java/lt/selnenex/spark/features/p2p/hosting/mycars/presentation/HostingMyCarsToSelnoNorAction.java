/*
 * Navigation directions from the my-cars screen to SelnoNorFragment, carrying a carId and a
 * gotMainOnClose flag. equals, hashCode, toString and getArguments each use both values.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToSelnoNorAction implements NavDirections {
  private final int carId;

  private final boolean gotMainOnClose;

  private final int actionId;

  public HostingMyCarsToSelnoNorAction(int carId, boolean gotMainOnClose) {
    this.carId = carId;
    this.gotMainOnClose = gotMainOnClose;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_selnoNorFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HostingMyCarsToSelnoNorAction)) {
      return false;
    }
    HostingMyCarsToSelnoNorAction that = (HostingMyCarsToSelnoNorAction) o;
    if (carId != that.carId) {
      return false;
    }
    if (gotMainOnClose != that.gotMainOnClose) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = carId;
    // Example: carId 2 with gotMainOnClose false gives 31*2 + 1237 = 1299; setting the flag to
    // true gives 31*2 + 1231 = 1293.
    result = 31 * result + Boolean.hashCode(gotMainOnClose);
    return result;
  }

  @Override
  public String toString() {
    int id;
    id = carId;
    boolean mainOnClose;
    mainOnClose = gotMainOnClose;
    return "ActionHostingMyCarsFragmentToSelnoNorFragment(carId=" + id + ", gotMainOnClose=" + mainOnClose + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    result.putInt("carId", this.carId);
    // The keys "carId" and "gotMainOnClose" match the field names and must match what the
    // destination reads.
    result.putBoolean("gotMainOnClose", this.gotMainOnClose);
    return result;
  }
}
