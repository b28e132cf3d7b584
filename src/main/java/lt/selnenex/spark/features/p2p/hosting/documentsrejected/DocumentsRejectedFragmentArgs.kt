/*
 * Carries the single required car id between navigation arguments and the screen. toBundle writes
 * it under the "carId" key, and the two factories read it back from a Bundle or a
 * SavedStateHandle, failing with IllegalArgumentException when it is absent.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsrejected

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DocumentsRejectedFragmentArgs(
  val carId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("carId", this.carId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DocumentsRejectedFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(DocumentsRejectedFragmentArgs::class.java.classLoader)
      val __carId : Int
      // A missing key is an error rather than a fallback to 0, because the argument has no default
      // value.
      if (bundle.containsKey("carId")) {
        __carId = bundle.getInt("carId")
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return DocumentsRejectedFragmentArgs(__carId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DocumentsRejectedFragmentArgs {
      val __carId : Int?
      if (savedStateHandle.contains("carId")) {
        __carId = savedStateHandle["carId"]
        // The handle can hold the key with a null value, so presence alone is not enough and a
        // stored null also fails.
        if (__carId == null) {
          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
      }
      return DocumentsRejectedFragmentArgs(__carId)
    }
  }
}
