/*
 * Describes the navigation action to the damage report screen, packing car id, plate number, model
 * title and car source into a Bundle under fixed keys that the destination reads back.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource

data class ActionBriviRioFragmentToReportDamageFragment(
  val carId: Long,
  val plateNumber: String,
  val modelTitle: String,
  val source: CarSource
) : NavDirections {
  /**
   * The action id must match the navigation graph action used in BriviRioFragment.
   */
  override val actionId: Int = R.id.to_reportDamageFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putLong("carId", this.carId)
      result.putString("plateNumber", this.plateNumber)
      result.putString("modelTitle", this.modelTitle)
      // The source goes in as Parcelable if CarSource implements it, else as Serializable; if it
      // implements neither, no "source" key is written at all.
      if (Parcelable::class.java.isAssignableFrom(CarSource::class.java)) {
        result.putParcelable("source", this.source as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
        result.putSerializable("source", this.source as Serializable)
      }
      return result
    }
}
