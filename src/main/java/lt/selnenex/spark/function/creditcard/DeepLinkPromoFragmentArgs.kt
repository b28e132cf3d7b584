/*
 * Carries an optional DeepLinkPromo between navigation destinations under the key "deeplinkPromo".
 * toBundle writes it as Parcelable or Serializable, whichever the class implements at runtime, and
 * the two factories read it back from a Bundle or a SavedStateHandle. A missing key gives null in
 * both readers. A present key whose class is neither type throws UnsupportedOperationException.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.shared.data.api.model.DeepLinkPromo

data class DeepLinkPromoFragmentArgs(
  val deeplinkPromo: DeepLinkPromo?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class implementing both is stored as Parcelable; if it
    // implements neither, nothing is written and readers later see null.
    if (Parcelable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
      result.putParcelable("deeplinkPromo", this.deeplinkPromo as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
      result.putSerializable("deeplinkPromo", this.deeplinkPromo as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeepLinkPromoFragmentArgs {
      // Sets the class loader so the promo class can be unmarshalled from the bundle.
      bundle.classLoader = DeepLinkPromoFragmentArgs::class.java.classLoader
      val __promo : DeepLinkPromo?
      if (bundle.containsKey("deeplinkPromo")) {
        if (Parcelable::class.java.isAssignableFrom(DeepLinkPromo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
          // A key that is present but holds null also yields null here.
          __promo = bundle.get("deeplinkPromo") as DeepLinkPromo?
        } else {
          throw UnsupportedOperationException(DeepLinkPromo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __promo = null
      }
      return DeepLinkPromoFragmentArgs(__promo)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeepLinkPromoFragmentArgs {
      val __promo : DeepLinkPromo?
      if (savedStateHandle.contains("deeplinkPromo")) {
        if (Parcelable::class.java.isAssignableFrom(DeepLinkPromo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
          __promo = savedStateHandle.get<DeepLinkPromo?>("deeplinkPromo")
        } else {
          throw UnsupportedOperationException(DeepLinkPromo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __promo = null
      }
      return DeepLinkPromoFragmentArgs(__promo)
    }
  }
}
