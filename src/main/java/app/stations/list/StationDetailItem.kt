/*
 * Renders one station's detail row through a view binding: the address, an available-slot count
 * coloured by whether it is zero, and an optional directions button that passes the station's
 * location to a callback. Payload rebinds run the full bind, and a changed station yields a
 * non-null payload.
 */
package app.stations.list

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import androidx.core.view.isVisible
import app.binding2.TwoTextsButtonBinding
import app.util.getContextColor10
import app.util.getContextColor9
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.SparkLocation as Location
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class StationDetailItem(
    private val station: Station,
    private val showDirectionButton: Boolean,
    private val onGetDirectionClicked: (location: Location) -> Unit,
) : ListItem {

    /**
     * Assigned at the start of each bind. Reading it before the first bind throws.
     */
    private lateinit var binding: TwoTextsButtonBinding

    override fun bind(view: View) {
        binding = TwoTextsButtonBinding.bind(view)
        binding.apply {
            actionButton.isVisible = showDirectionButton
            actionButton.setOnClickListener {
                onGetDirectionClicked(station.location)
            }
            firstText.text = station.location.address
            secondText.text =
                root.context.getString(R.string.availableSlots, station.availableSlots.toString())
            // isStatusKnown is nullable, so null hides the count just as false does. The count's
            // text and colour are still set either way.
            secondText.isVisible = station.isStatusKnown == true
            secondText.setTextColor(
                if (station.availableSlots == 0) binding.root.context.getContextColor10()
                else binding.root.context.getContextColor9()
            )
        }
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        bind(view)
    }

    override fun areItemsTheSame(other: ListItem): Boolean =
        other is StationDetailItem && other.station.id == station.id

    /**
     * Always false, so every comparison with a matching station counts as changed content.
     */
    override fun areContentsTheSame(other: ListItem): Boolean = false

    override fun getViewType(): ViewType = ViewType.ChargingStation
    /**
     * Example: the same type with an unequal station returns Unit. An equal station or a different
     * item type falls back to the inherited payload.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        return if (newItem !is StationDetailItem || newItem.station == station) super.getChangePayload(
            newItem
        ) else Unit
    }
}
