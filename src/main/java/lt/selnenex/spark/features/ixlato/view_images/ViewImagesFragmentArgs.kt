/*
 * Carries the image viewer's two required arguments, a photo index and a damage, and converts them
 * to and from a Bundle or a SavedStateHandle under the keys selectedImageIndex and carDamage.
 * toBundle is the writing side and both factories are the reading side, so the keys and the
 * Parcelable-or-Serializable choice must match in all three. A missing or null argument is
 * rejected with IllegalArgumentException and is never given a default.
 */
package lt.selnenex.spark.features.ixlato.view_images

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

data class ViewImagesFragmentArgs(
  val selectedImageIndex: Int,
  val carDamage: CarDamage
) : NavArgs {

  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("selectedImageIndex", this.selectedImageIndex)
    // Checks at run time which interface CarDamage implements; Parcelable wins when both apply,
    // and if neither applies the call throws.
    if (Parcelable::class.java.isAssignableFrom(CarDamage::class.java)) {
      result.putParcelable("carDamage", this.carDamage as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarDamage::class.java)) {
      result.putSerializable("carDamage", this.carDamage as Serializable)
    } else {
      throw UnsupportedOperationException(CarDamage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViewImagesFragmentArgs {
      // The Bundle needs a class loader that can find CarDamage's class before it can unpack a
      // Parcelable value.
      bundle.classLoader = ViewImagesFragmentArgs::class.java.classLoader
      val __selectedImageIndex : Int
      // For example, a bundle made by toBundle from index 2 and some damage holds 2 under this key
      // and reads back to equal args.
      if (bundle.containsKey("selectedImageIndex")) {
        __selectedImageIndex = bundle.getInt("selectedImageIndex")
      } else {
        throw IllegalArgumentException("Required argument \"selectedImageIndex\" is missing and does not have an android:defaultValue")
      }
      val __carDamage : CarDamage?
      if (bundle.containsKey("carDamage")) {
        if (Parcelable::class.java.isAssignableFrom(CarDamage::class.java) ||
            Serializable::class.java.isAssignableFrom(CarDamage::class.java)) {
          // The cast lets null through, and the check below then rejects it.
          __carDamage = bundle.get("carDamage") as CarDamage?
        } else {
          throw UnsupportedOperationException(CarDamage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__carDamage == null) {
          throw IllegalArgumentException("Argument \"carDamage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carDamage\" is missing and does not have an android:defaultValue")
      }
      return ViewImagesFragmentArgs(__selectedImageIndex, __carDamage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ViewImagesFragmentArgs {
      val __selectedImageIndex : Int?
      if (savedStateHandle.contains("selectedImageIndex")) {
        // Read as a nullable Int, since the handle can hold null for a key that exists.
        __selectedImageIndex = savedStateHandle["selectedImageIndex"]
        if (__selectedImageIndex == null) {
          throw IllegalArgumentException("Argument \"selectedImageIndex\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedImageIndex\" is missing and does not have an android:defaultValue")
      }
      val __carDamage : CarDamage?
      if (savedStateHandle.contains("carDamage")) {
        if (Parcelable::class.java.isAssignableFrom(CarDamage::class.java) ||
            Serializable::class.java.isAssignableFrom(CarDamage::class.java)) {
          __carDamage = savedStateHandle["carDamage"]
        } else {
          throw UnsupportedOperationException(CarDamage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__carDamage == null) {
          throw IllegalArgumentException("Argument \"carDamage\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carDamage\" is missing and does not have an android:defaultValue")
      }
      return ViewImagesFragmentArgs(__selectedImageIndex, __carDamage)
    }
  }
}
