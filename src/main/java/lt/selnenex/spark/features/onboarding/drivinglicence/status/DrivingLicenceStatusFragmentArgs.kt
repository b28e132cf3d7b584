/*
 * Holds the one required navigation argument of the status screen and converts it to and from a
 * Bundle or SavedStateHandle under the key drivingLicenceStatus. When writing, it picks Parcelable
 * or Serializable storage at run time by checking the status type with isAssignableFrom, and both
 * readers reject a type that is neither. Every read path treats a missing key or a null value as
 * an error, so a built instance always holds a non-null status.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.status

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceStatus
import java.io.Serializable

data class DrivingLicenceStatusFragmentArgs(
  val drivingLicenceStatus: DrivingLicenceStatus
) : NavArgs {
  /**
   * Silences the cast warning, because which cast is valid is decided only at run time by the
   * isAssignableFrom checks below.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that is both is stored as Parcelable. An enum that is
    // not Parcelable falls to the Serializable branch, since enums implement Serializable.
    if (Parcelable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java)) {
      result.putParcelable("drivingLicenceStatus", this.drivingLicenceStatus as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java)) {
      result.putSerializable("drivingLicenceStatus", this.drivingLicenceStatus as
          Serializable)
    } else {
      throw UnsupportedOperationException(DrivingLicenceStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DrivingLicenceStatusFragmentArgs {
      // Set before reading so a Parcelable value can be rebuilt with this app's classes.
      bundle.classLoader = DrivingLicenceStatusFragmentArgs::class.java.classLoader
      val __drivingLicenceStatus : DrivingLicenceStatus?
      if (bundle.containsKey("drivingLicenceStatus")) {
        if (Parcelable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java)) {
          // A value of another type stored under this key fails this cast with ClassCastException,
          // not with the exceptions below.
          __drivingLicenceStatus = bundle.get("drivingLicenceStatus") as DrivingLicenceStatus?
        } else {
          throw UnsupportedOperationException(DrivingLicenceStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present with a null value, and that case is rejected separately from a
        // missing key.
        if (__drivingLicenceStatus == null) {
          throw IllegalArgumentException("Argument \"drivingLicenceStatus\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drivingLicenceStatus\" is missing and does not have an android:defaultValue")
      }
      return DrivingLicenceStatusFragmentArgs(__drivingLicenceStatus)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DrivingLicenceStatusFragmentArgs {
      val __drivingLicenceStatus : DrivingLicenceStatus?
      if (savedStateHandle.contains("drivingLicenceStatus")) {
        if (Parcelable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(DrivingLicenceStatus::class.java)) {
          __drivingLicenceStatus =
              savedStateHandle.get<DrivingLicenceStatus>("drivingLicenceStatus")
        } else {
          throw UnsupportedOperationException(DrivingLicenceStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__drivingLicenceStatus == null) {
          throw IllegalArgumentException("Argument \"drivingLicenceStatus\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drivingLicenceStatus\" is missing and does not have an android:defaultValue")
      }
      return DrivingLicenceStatusFragmentArgs(__drivingLicenceStatus)
    }
  }
}
