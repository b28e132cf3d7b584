/*
 * Describes one navigation step to the report-damage screen: it holds the car id, plate number,
 * model title and CarSource, and packs them into a Bundle under the keys carId, plateNumber,
 * modelTitle and source each time arguments is read. Equality and hashing cover all four fields,
 * so two instances for the same car and source compare and hash as equal.
 */
package lt.selnenex.spark.features.ixlato.report_damage_intro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource

internal class ActionToReportDamageFragment(
    private val carId: Long,
    private val plateNumber: String,
    private val modelTitle: String,
    private val source: CarSource
) : NavDirections {
    override val actionId = R.id.actionReportDamageIntroFragmentToReportDamageFragment

    /**
     * A new Bundle is built on every read. Whether source is stored as Parcelable or Serializable
     * depends only on how the CarSource class is declared, not on the instance. An enum class
     * passes the Serializable check because Java enums implement Serializable, and a type that is
     * neither makes every read of arguments throw.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("carId", this@ActionToReportDamageFragment.carId)
            putString("plateNumber", this@ActionToReportDamageFragment.plateNumber)
            putString("modelTitle", this@ActionToReportDamageFragment.modelTitle)
            if (Parcelable::class.java.isAssignableFrom(CarSource::class.java)) {
                putParcelable("source", this@ActionToReportDamageFragment.source as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CarSource::class.java)) {
                putSerializable("source", this@ActionToReportDamageFragment.source as Serializable)
            } else {
                throw UnsupportedOperationException(CarSource::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToReportDamageFragment) return false

        if (carId != other.carId) return false
        if (plateNumber != other.plateNumber) return false
        if (modelTitle != other.modelTitle) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        var result = carId.hashCode()
        result = 31 * result + plateNumber.hashCode()
        result = 31 * result + modelTitle.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionReportDamageIntroFragmentToReportDamageFragment(carId=$carId, plateNumber=$plateNumber, modelTitle=$modelTitle, source=$source)"
    }
}
