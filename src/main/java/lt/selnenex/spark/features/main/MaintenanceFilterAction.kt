/*
 * Describes the navigation to the maintenance filter screen, carrying a required QuickFilter under
 * the key "quickFilter". The arguments getter tests the QuickFilter class, not the value, first
 * for Parcelable and then for Serializable, so a given type always takes the same branch. An enum
 * passes the Serializable test. A type matching neither makes every read of arguments throw
 * UnsupportedOperationException. equals and hashCode use only quickFilter.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.QuickFilter

internal class MaintenanceFilterAction(
  private val quickFilter: QuickFilter
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_maintenanceFilterFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(QuickFilter::class.java)) {
        result.putParcelable("quickFilter", this.quickFilter as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(QuickFilter::class.java)) {
        result.putSerializable("quickFilter", this.quickFilter as Serializable?)
      } else {
        throw UnsupportedOperationException(QuickFilter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MaintenanceFilterAction) return false
    if (this.quickFilter != other.quickFilter) return false
    return true
  }

  public override fun hashCode(): Int = quickFilter.hashCode()

  public override fun toString(): String =
      "ActionMainFragmentToMaintenanceFilterFragment(quickFilter=$quickFilter)"
}
