/*
 * Navigation directions from the my-cars screen to the timeline screen, carrying only
 * navigateToMainOnClose. That value decides equality and the hash, and it is the one Bundle entry.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class HostingMyCarsToTimelineAction implements NavDirections {
  private final boolean navigateToMainOnClose;

  private final int actionId;

  public HostingMyCarsToTimelineAction(boolean navigateToMainOnClose) {
    this.navigateToMainOnClose = navigateToMainOnClose;
    // Navigation action resource id
    actionId = R.id.action_hostingMyCarsFragment_to_timelineFragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HostingMyCarsToTimelineAction)) {
      return false;
    }
    HostingMyCarsToTimelineAction that = (HostingMyCarsToTimelineAction) o;
    // The action id is constant, so this flag is the only thing that can tell two instances apart.
    if (navigateToMainOnClose != that.navigateToMainOnClose) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Boolean.hashCode maps true to 1231 and false to 1237.
    int result = Boolean.hashCode(navigateToMainOnClose);
    return result;
  }

  @Override
  public String toString() {
    boolean mainOnClose;
    mainOnClose = navigateToMainOnClose;
    // The output reads like
    // "ActionHostingMyCarsFragmentToTimelineFragment(navigateToMainOnClose=true)".
    return "ActionHostingMyCarsFragmentToTimelineFragment(navigateToMainOnClose=" + mainOnClose + ")";
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    // A fresh Bundle is made on each call, so a caller can change it without affecting this action
    // or later calls.
    result.putBoolean("navigateToMainOnClose", this.navigateToMainOnClose);
    return result;
  }
}
