/*
 * Holds the one required intro-type argument for the intro fragment and converts it to and from a
 * Bundle or SavedStateHandle under the key drivingLicenceIntroType. On write, a runtime class
 * check picks putParcelable or putSerializable. On read, either form is accepted and cast back.
 * Both readers throw IllegalArgumentException when the key is absent or holds null, since no
 * default exists. They throw UnsupportedOperationException when the type implements neither
 * interface.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.intro

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceIntroType

data class DrivingLicenceIntroFragmentArgs(
  val drivingLicenceIntroType: DrivingLicenceIntroType,
) : NavArgs {

  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java)) {
        @Suppress("UNCHECKED_CAST")
      result.putParcelable("drivingLicenceIntroType", drivingLicenceIntroType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java)) {
      result.putSerializable("drivingLicenceIntroType",
          drivingLicenceIntroType as Serializable)
    } else {
      // The test is on the declared class, not the value, so either every write reaches this throw
      // or none does.
      throw
          UnsupportedOperationException(DrivingLicenceIntroType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DrivingLicenceIntroFragmentArgs {
      // The class loader is set before reading so a Parcelable value can be unmarshalled with the
      // app's classes.
      bundle.setClassLoader(DrivingLicenceIntroFragmentArgs::class.java.classLoader)
      val __drivingLicenceIntroType : DrivingLicenceIntroType?
      if (bundle.containsKey("drivingLicenceIntroType")) {
        if (Parcelable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java) ||
            Serializable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java)) {
          // A null value passes this cast. A value of another type under this key fails it with
          // ClassCastException.
          __drivingLicenceIntroType =
                  bundle.get("drivingLicenceIntroType") as DrivingLicenceIntroType?
        } else {
          throw
              UnsupportedOperationException(DrivingLicenceIntroType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected here rather than yielding args
        // holding null.
        if (__drivingLicenceIntroType == null) {
          throw
              IllegalArgumentException("Argument \"drivingLicenceIntroType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drivingLicenceIntroType\" is missing and does not have an android:defaultValue")
      }
      // After the null check the local is known to be non-null, matching the non-null constructor
      // parameter.
      return DrivingLicenceIntroFragmentArgs(__drivingLicenceIntroType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DrivingLicenceIntroFragmentArgs {
      val __drivingLicenceIntroType : DrivingLicenceIntroType?
      if (savedStateHandle.contains("drivingLicenceIntroType")) {
        if (Parcelable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java) ||
            Serializable::class.java.isAssignableFrom(DrivingLicenceIntroType::class.java)) {
          __drivingLicenceIntroType =
                  savedStateHandle.get<DrivingLicenceIntroType>("drivingLicenceIntroType")
        } else {
          throw
              UnsupportedOperationException(DrivingLicenceIntroType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__drivingLicenceIntroType == null) {
          throw
              IllegalArgumentException("Argument \"drivingLicenceIntroType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drivingLicenceIntroType\" is missing and does not have an android:defaultValue")
      }
      return DrivingLicenceIntroFragmentArgs(__drivingLicenceIntroType)
    }
  }
}
