/*
 * Describes the navigation to the pending agreements screen, carrying the required
 * PendingAgreementSource under the key "pendingAgreementSource". Every read of arguments makes a
 * new Bundle. It uses putParcelable or putSerializable depending on whether the
 * PendingAgreementSource class implements Parcelable or Serializable, checked in that order. Enums
 * satisfy the Serializable check. If neither holds, the getter throws
 * UnsupportedOperationException.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.briretix.PendingAgreementSource

internal class PendingAgreementsAction(
  private val pendingAgreementSource: PendingAgreementSource
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_pendingAgreementsFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PendingAgreementSource::class.java)) {
        result.putParcelable("pendingAgreementSource", this.pendingAgreementSource as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PendingAgreementSource::class.java)) {
        result.putSerializable("pendingAgreementSource", this.pendingAgreementSource as
            Serializable?)
      } else {
        throw UnsupportedOperationException(PendingAgreementSource::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PendingAgreementsAction) return false
    if (this.pendingAgreementSource != other.pendingAgreementSource) return false
    return true
  }

  /**
   * Agrees with equals, which compares only pendingAgreementSource, so actions built from equal
   * sources hash alike.
   */
  public override fun hashCode(): Int = pendingAgreementSource.hashCode()

  public override fun toString(): String =
      "ActionMainFragmentToPendingAgreementsFragment(pendingAgreementSource=$pendingAgreementSource)"
}
