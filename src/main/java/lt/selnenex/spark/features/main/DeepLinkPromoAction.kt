/*
 * Describes the navigation to the deep-link promo screen, carrying an optional DeepLinkPromo under
 * the key "deeplinkPromo". The arguments getter chooses how to store the promo by checking the
 * DeepLinkPromo type, not the value. So a null promo takes the same branch as a real one and is
 * stored as null. equals and hashCode compare only the promo, so two actions holding equal promos
 * count as the same.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.DeepLinkPromo

internal class DeepLinkPromoAction(
  private val deepLinkPromo: DeepLinkPromo?
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_deepLinkPromoFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
        result.putParcelable("deeplinkPromo", this.deepLinkPromo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(DeepLinkPromo::class.java)) {
        result.putSerializable("deeplinkPromo", this.deepLinkPromo as Serializable?)
      } else {
        throw UnsupportedOperationException(DeepLinkPromo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeepLinkPromoAction) return false
    if (this.deepLinkPromo != other.deepLinkPromo) return false
    return true
  }

  /**
   * A null promo hashes to 0, matching equals, which treats two null promos as equal.
   */
  public override fun hashCode(): Int = deepLinkPromo?.hashCode() ?: 0

  public override fun toString(): String =
      "ActionMainFragmentToDeepLinkPromoFragment(deeplinkPromo=$deepLinkPromo)"
}
