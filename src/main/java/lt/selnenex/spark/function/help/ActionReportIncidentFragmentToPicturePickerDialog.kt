/*
 * Carries the navigation action from the incident report screen to the picture picker dialog,
 * storing the picker configuration under "configs".
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

internal data class ActionReportIncidentFragmentToPicturePickerDialog(
  private val configs: PicturePickerConfig
) : NavDirections {
  override val actionId: Int = R.id.action_reportIncidentFragment_to_picturePickerDialog

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The branch is chosen from the class of PicturePickerConfig, not the instance, so it is the
      // same on every call. If the class implements neither interface, every read of arguments
      // throws UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
        result.putParcelable("configs", this.configs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
        result.putSerializable("configs", this.configs as Serializable)
      } else {
        throw UnsupportedOperationException(PicturePickerConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
