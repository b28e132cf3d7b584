/*
 * A list row showing one maintenance car. Bind wraps the view in a BatteryInfoBinding, fills in
 * the photo, battery level, distance, plate, time since last access, comment and problem count,
 * and passes the car back on click. Rows are matched by plate number and compared by the whole
 * car.
 */
package app.maintenance.items

import android.view.View
import androidx.core.view.isVisible
import app.binding2.BatteryInfoBinding
import app.util.loadUrl
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class MaintenanceCarItem(
    private val car: MaintenanceCar,
    private val onClick: (car: MaintenanceCar) -> Unit
) : ListItem {

    override fun getViewType(): ViewType = ViewType.MaintenanceCar
    private lateinit var binding: BatteryInfoBinding

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun bind(view: View) {
        super.bind(view)
        binding = BatteryInfoBinding.bind(view)

        binding.iconImage.loadUrl(car.model.photoUrl)
        binding.batteryView.setPercentage(car.batteryPercentage)
        // Joins the estimated distance and the localized unit with a space, e.g. a distance of 120
        // gives 120, a space, then the unit string.
        binding.statusText.text = "${car.batteryEstimatedDistance} ${binding.root.context.getString(R.string.common_unit_km)}"
        binding.temperatureText.text = car.plateNumber
        binding.voltageText.text = car.formatMinutesSinceLastAccess(binding.root.context)
        // An empty comment hides the view and leaves its old text untouched.
        binding.percentText.isVisible = car.comment.isNotEmpty()
        if (car.comment.isNotEmpty()) {
            binding.percentText.text = car.comment
        }
        binding.healthText.text = car.formatProblemsCount(binding.root.context)
        binding.healthText.setTextColor(car.getProblemsColor(binding.root.context))

        binding.root.setOnClickListener {
            onClick(car)
        }
    }

    /**
     * Same plate means same row, so a car whose data changed under that plate is rebound in place
     * rather than replaced.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is MaintenanceCarItem && other.car.plateNumber == this.car.plateNumber

    override fun areContentsTheSame(other: ListItem): Boolean {
        if (other is MaintenanceCarItem) {
            return other.car == this.car
        }
        return false
    }
}
