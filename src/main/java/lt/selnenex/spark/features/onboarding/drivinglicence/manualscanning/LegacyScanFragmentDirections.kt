/*
 * Exposes the navigation action to the picture-picker dialog as argument-free NavDirections; the
 * private constructor leaves only the companion factory.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class LegacyScanFragmentDirections private constructor() {
  companion object {
    fun actionLegacyScanFragmentToPicturePickerDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_legacyScanFragment_to_picturePickerDialog)
  }
}
