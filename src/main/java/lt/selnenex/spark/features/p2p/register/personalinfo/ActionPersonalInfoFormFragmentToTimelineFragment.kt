/*
 * Navigation action from the personal info form to the timeline screen, carrying the
 * navigateToMainOnClose flag.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionPersonalInfoFormFragmentToTimelineFragment(
  private val navigateToMainOnClose: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_personalInfoFormFragment_to_timelineFragment

  /**
   * Each read builds a new Bundle, so no two callers share one.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putBoolean("navigateToMainOnClose", this.navigateToMainOnClose)
      return result
    }
}
