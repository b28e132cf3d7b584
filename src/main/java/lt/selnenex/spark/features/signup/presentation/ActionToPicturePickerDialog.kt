/*
 * Describes the navigation from the sign-up form to the picture picker dialog, passing one
 * PicturePickerConfig under the key "configs". A fresh Bundle is built on each read of arguments.
 * Equality rests only on the config, so two directions with equal configs are interchangeable.
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

internal class ActionToPicturePickerDialog(
  private val configs: PicturePickerConfig
) : NavDirections {
  public override val actionId: Int = R.id.action_signUpFormFragment_to_picturePickerDialog

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // A Parcelable config is written with putParcelable, and otherwise a Serializable one with
      // putSerializable. A type that is neither makes every read of arguments throw
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
        result.putParcelable("configs", this.configs as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
        result.putSerializable("configs", this.configs as Serializable?)
      } else {
        throw UnsupportedOperationException(PicturePickerConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToPicturePickerDialog) return false
    if (configs != other.configs) return false
    return true
  }

  public override fun hashCode(): Int = configs.hashCode()

  public override fun toString(): String =
      "ActionSignUpFormFragmentToPicturePickerDialog(configs=$configs)"
}
