/*
 * Navigation directions from the my-cars screen to the documents-rejected screen for one car. The
 * carId is the only payload; it decides equality and the hash, and it is the single entry in the
 * Bundle.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToDocumentsRejectedAction implements NavDirections {
  private final int carId;

  private final int actionId;

  public HostingMyCarsToDocumentsRejectedAction(int carId) {
    this.carId = carId;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_documentsRejectedFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HostingMyCarsToDocumentsRejectedAction)) {
      return false;
    }
    HostingMyCarsToDocumentsRejectedAction that = (HostingMyCarsToDocumentsRejectedAction) o;
    if (carId != that.carId) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is carId itself, so carId 7 gives 7, and equal objects share a hash.
    int result = carId;
    return result;
  }

  @Override
  public String toString() {
    int id;
    id = carId;
    return "ActionHostingMyCarsFragmentToDocumentsRejectedFragment(carId=" + id + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    // A new Bundle per call holds only "carId"; the action id is not stored in it but returned
    // separately by getActionId.
    Bundle result = new Bundle();
    result.putInt("carId", this.carId);
    return result;
  }
}
