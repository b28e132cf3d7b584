/*
 * Holds the incident report screen's arguments and converts them to and from a Bundle or a
 * SavedStateHandle. type and incidentName are required, and plateNumber is optional. Both readers
 * apply the same rules: they throw IllegalArgumentException when a required key is absent or holds
 * null, and they default plateNumber to null. toBundle writes the keys fromBundle reads, so a
 * round trip yields an equal object.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ReportIncidentFragmentArgs(
  val type: ReportIncidentType,
  val incidentName: String,
  val plateNumber: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("plateNumber", this.plateNumber)
    // The check is on the class, not the value. ReportIncidentType is an enum and so Serializable,
    // which means the type is stored with putSerializable.
    if (Parcelable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(ReportIncidentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("incidentName", this.incidentName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReportIncidentFragmentArgs {
      // The class loader is set first so the enum stored under "type" can be resolved when the
      // bundle came from a parcel.
      bundle.setClassLoader(ReportIncidentFragmentArgs::class.java.classLoader)
      val __plateNumber : String?
      if (bundle.containsKey("plateNumber")) {
        __plateNumber = bundle.getString("plateNumber")
      } else {
        __plateNumber = null
      }
      val __type : ReportIncidentType?
      if (bundle.containsKey("type")) {
        // This is the same class check as in toBundle. For the enum it passes, and the stored
        // value is cast straight back; a value of another type under "type" fails that cast with
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(ReportIncidentType::class.java) ||
            Serializable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
          __type = bundle.get("type") as ReportIncidentType?
        } else {
          throw UnsupportedOperationException(ReportIncidentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is an error too, so putting null under "type" fails just
        // like leaving the key out.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Checks run in the order plateNumber, type, incidentName. A bundle holding only
        // "plateNumber" therefore fails here on type before incidentName is looked at.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __incidentName : String?
      if (bundle.containsKey("incidentName")) {
        __incidentName = bundle.getString("incidentName")
        // An empty string passes; only null or an absent key is rejected.
        if (__incidentName == null) {
          throw IllegalArgumentException("Argument \"incidentName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"incidentName\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes type, incidentName, plateNumber, which differs from the read order,
      // so values are matched by position to the declaration.
      return ReportIncidentFragmentArgs(__type, __incidentName, __plateNumber)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReportIncidentFragmentArgs {
      val __plateNumber : String?
      if (savedStateHandle.contains("plateNumber")) {
        __plateNumber = savedStateHandle["plateNumber"]
      } else {
        __plateNumber = null
      }
      val __type : ReportIncidentType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(ReportIncidentType::class.java) ||
            Serializable::class.java.isAssignableFrom(ReportIncidentType::class.java)) {
          __type = savedStateHandle["type"]
        } else {
          throw UnsupportedOperationException(ReportIncidentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in fromBundle, a handle where "type" was set to null throws here rather than in the
        // missing-key branch.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __incidentName : String?
      if (savedStateHandle.contains("incidentName")) {
        __incidentName = savedStateHandle["incidentName"]
        // An empty string is accepted, while a null stored under "incidentName" is rejected just
        // like a missing key.
        if (__incidentName == null) {
          throw IllegalArgumentException("Argument \"incidentName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"incidentName\" is missing and does not have an android:defaultValue")
      }
      return ReportIncidentFragmentArgs(__type, __incidentName, __plateNumber)
    }
  }
}
