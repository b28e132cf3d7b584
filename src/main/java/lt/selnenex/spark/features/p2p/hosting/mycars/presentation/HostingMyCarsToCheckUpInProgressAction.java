/*
 * Navigation directions from the my-cars screen to the check-up-in-progress screen, carrying one
 * gotMainOnClose flag. getActionId returns the fixed action resource, and getArguments packs the
 * flag for the destination.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToCheckUpInProgressAction implements NavDirections {
  private final boolean gotMainOnClose;

  private final int actionId;

  public HostingMyCarsToCheckUpInProgressAction(boolean gotMainOnClose) {
    this.gotMainOnClose = gotMainOnClose;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_checkUpInProgressFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any other action type is unequal, even with the same flag value, because only this class's
    // gotMainOnClose is compared.
    if (!(o instanceof HostingMyCarsToCheckUpInProgressAction)) {
      return false;
    }
    HostingMyCarsToCheckUpInProgressAction that = (HostingMyCarsToCheckUpInProgressAction) o;
    if (gotMainOnClose != that.gotMainOnClose) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so two instances hash differently
    // exactly when their flags differ.
    int result = Boolean.hashCode(gotMainOnClose);
    return result;
  }

  @Override
  public String toString() {
    boolean mainOnClose;
    mainOnClose = gotMainOnClose;
    return "ActionHostingMyCarsFragmentToCheckUpInProgressFragment(gotMainOnClose=" + mainOnClose + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // Stored under key "gotMainOnClose", which the destination must read by that exact name.
    result.putBoolean("gotMainOnClose", this.gotMainOnClose);
    return result;
  }
}
