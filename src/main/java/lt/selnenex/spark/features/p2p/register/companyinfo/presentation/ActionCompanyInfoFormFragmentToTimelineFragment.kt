/*
 * Navigation action from the company info form to the timeline screen, carrying one boolean
 * argument.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionCompanyInfoFormFragmentToTimelineFragment(
  private val navigateToMainOnClose: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_companyInfoFormFragment_to_timelineFragment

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
