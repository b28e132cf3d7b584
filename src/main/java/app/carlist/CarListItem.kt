/*
 * Renders one car as a list row and tells a list differ when the row changed. bind fills the
 * photo, model title, range, address, walking distance, battery gauge or charging animation and
 * benefit badges, and hooks the click callback. Rows match by car id, and their contents differ
 * only when the user location changes. In that case getChangePayload returns LocationPayload, and
 * bindPayloads uses it to refresh just the walking-distance text instead of the whole row.
 */
package app.carlist

import android.graphics.drawable.AnimationDrawable
import android.view.View
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.binding2.CarItemBindingWrap
import app.util.loadUrl
import app.util.distanceText
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class CarListItem(
    private val car: Car,
    private val userLocation: LatLng?,
    private val onClick: (Car) -> Unit
) : ListItem {

    /**
     * Lateinit, so bind or bindPayloads must run before it is read; each of those calls replaces
     * it with a binding for the given view.
     */
    private lateinit var binding: CarItemBindingWrap

    sealed class CarItemPayload {

        object LocationPayload : CarItemPayload() {
            /**
             * Equality is by type, so any LocationPayload instance matches the when branch in
             * bindPayloads.
             */
            override fun equals(other: Any?): Boolean = other is LocationPayload

            override fun hashCode(): Int = -1599908016

            override fun toString(): String = "Location"
        }
    }

    override fun getViewType() = ViewType.CarItem

    override fun bind(view: View) {
        binding = CarItemBindingWrap.bind(view)

        binding.carImage.loadUrl(car.model.photoUrl)

        binding.value.text = car.model.title
        // The estimated distance is turned into a string and placed into the car_list_item_range
        // resource text.
        binding.label.text = binding.root.context.getString(R.string.car_list_item_range, car.batteryEstimatedDistance.toString())

        binding.title.text = car.location.address
        // Without a user location there is nothing to measure from, so the distance view is
        // hidden.
        if (userLocation == null) {
            binding.carWalkingDistance.visibility = View.GONE
        } else {
            binding.carWalkingDistance.visibility = View.VISIBLE
            binding.carWalkingDistance.text = car.location.distanceText(binding.root.context, userLocation)
        }

        binding.carBattery.setEgoMode(car.hasEgoBonus)
        // The charging animation shows only below 100 percent. A charging car at 100 falls to the
        // next branch and shows the gauge at 100.
        if (car.isCharging && car.batteryPercentage < 100) {
            binding.carBattery.visibility = View.GONE
            binding.batteryChargingView.visibility = View.VISIBLE
            (binding.batteryChargingView.background as? AnimationDrawable)?.start()
        } else if (car.batteryPercentage == 100) {
            binding.batteryChargingView.visibility = View.GONE
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carBattery.visibility = View.VISIBLE
            binding.carBattery.setPercentage(car.batteryPercentage)
        } else {
            binding.batteryChargingView.visibility = View.GONE
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carBattery.visibility = View.VISIBLE
            binding.carBattery.setPercentage(car.batteryPercentage)
        }

        binding.root.setOnClickListener { onClick(car) }

        // The container shows if any of the four benefits applies. The individual badges are only
        // updated when it is visible, and hidden ones are left as they were.
        val benefitsVisibility = if (car.hasEgoBonus || car.model.exclusive || car.model.rate?.discounted == true || car.cleaned) View.VISIBLE else View.GONE
        binding.benefitsContainer.visibility = benefitsVisibility
        if (benefitsVisibility == View.VISIBLE) {
            binding.carEgoRewardContainer.visibility = if (car.hasEgoBonus) View.VISIBLE else View.GONE
            binding.carEgoRewardContainer.text = binding.root.context.getString(R.string.car_list_item_ego_bonus, car.egoBonus)
            binding.carExclusiveContainer.visibility = if (car.model.exclusive) View.VISIBLE else View.GONE
            binding.carDiscountContainer.visibility = if (car.model.rate?.discounted == true) View.VISIBLE else View.GONE
            binding.carCleanedContainer.visibility = if (car.cleaned) View.VISIBLE else View.GONE
        }
    }

    override fun areItemsTheSame(other: ListItem): Boolean {
        return other is CarListItem && other.car.id == car.id
    }

    override fun areContentsTheSame(other: ListItem): Boolean {
        // Only the id and location are compared, so changes to other car fields do not count as
        // changed content here.
        return other is CarListItem && other.car.id == car.id && other.userLocation == userLocation
    }

    override fun getChangePayload(newItem: ListItem): Any? {
        // Returns a payload only when the location differs; null means no partial update is
        // offered.
        return if (newItem is CarListItem && newItem.userLocation != userLocation) CarItemPayload.LocationPayload else null
    }

    override fun bindPayloads(view: View, payloads: List<Any>) {
        // The shared base handling runs first, and then the binding is refreshed for this view
        // before any payload is applied.
        super.bindPayloads(view, payloads)
        binding = CarItemBindingWrap.bind(view)
        for (payload in payloads) {
            when (payload) {
                // Repeats the distance logic from bind, leaving the rest of the row untouched.
                CarItemPayload.LocationPayload -> {
                    if (userLocation == null) {
                        binding.carWalkingDistance.visibility = View.GONE
                    } else {
                        binding.carWalkingDistance.visibility = View.VISIBLE
                        binding.carWalkingDistance.text = car.location.distanceText(binding.root.context, userLocation)
                    }
                }
            }
        }
    }
}
