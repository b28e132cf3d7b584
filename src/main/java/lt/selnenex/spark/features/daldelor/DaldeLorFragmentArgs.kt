/*
 * Carries the one required nudge argument under the key `"daldeLorNudge"`. `toBundle` writes it as
 * a Parcelable, and both readers build the typed object from a `Bundle` or a `SavedStateHandle`.
 * Both readers throw `IllegalArgumentException` when the key is absent, because the argument has
 * no default.
 */
package lt.selnenex.spark.features.daldelor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DaldeLorFragmentArgs(
  val daldeLorNudge: DaldeLorNudge
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("daldeLorNudge", this.daldeLorNudge)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DaldeLorFragmentArgs {
      // The class loader is set before reading so that the concrete nudge class can be found when
      // the Parcelable is unparcelled.
      bundle.setClassLoader(DaldeLorFragmentArgs::class.java.classLoader)
      @Suppress("DEPRECATION")
      val nudge = bundle.getParcelable<DaldeLorNudge>("daldeLorNudge")
        ?: throw IllegalArgumentException("Required argument \"daldeLorNudge\" is missing and does not have an android:defaultValue")
      return DaldeLorFragmentArgs(nudge)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DaldeLorFragmentArgs {
      val nudge = savedStateHandle.get<DaldeLorNudge>("daldeLorNudge")
        ?: throw IllegalArgumentException("Required argument \"daldeLorNudge\" is missing and does not have an android:defaultValue")
      return DaldeLorFragmentArgs(nudge)
    }
  }
}
