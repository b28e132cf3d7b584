/*
 * Binds a station list row. It picks a provider logo, shows the address and available-slot count,
 * and passes the station to a callback on row taps. Rows match by station id and have equal
 * contents when the whole station is equal. An unequal station produces a Unit payload, and
 * bindPayloads then rebinds the whole row.
 */
package app.stations.list

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.getContextColor10
import app.util.getContextColor9
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.data.api.model.StationProvider
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class StationItem(
    private val station: Station,
    private val onClick: (station: Station) -> Unit
) : ListItem {
    override fun bind(view: View) {
        view.apply {
            val provider = StationProvider.of(station.provider)

            // SPARK and ELDRIVE get their own icons. Every other result of StationProvider.of
            // falls to the generic icon.
            findViewById<ImageView?>(R.id.providerLogo)?.setImageResource(
                when (provider) {
                    StationProvider.SPARK -> R.drawable.spark_charger_icon
                    StationProvider.ELDRIVE -> R.drawable.eldrive_charger_icon
                    else -> R.drawable.other_charger_icon
                }
            )
            findViewById<TextView?>(R.id.stationAddressTV)?.text = station.location.address
            findViewById<TextView>(R.id.availableSlots)?.apply {
                text = context.getString(R.string.availableSlots, station.availableSlots.toString())
                // The count is shown only when isStatusKnown is exactly true. Null hides it just
                // as false does.
                visibility =
                    if (station.isStatusKnown == true) View.VISIBLE
                    else View.GONE
                // Zero available slots selects getContextColor10, and any other count selects
                // getContextColor9.
                setTextColor(
                    if (station.availableSlots == 0) context.getContextColor10()
                    else context.getContextColor9()
                )
            }

            setOnClickListener {
                onClick(station)
            }
        }
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        bind(view)
    }

    override fun areItemsTheSame(other: ListItem): Boolean =
        other is StationItem && other.station.id == station.id

    override fun areContentsTheSame(other: ListItem): Boolean =
        other is StationItem && other.station == station

    override fun getViewType(): ViewType = ViewType.ChargingStationListItem

    /**
     * Unit is returned only for another StationItem whose station is unequal, which is exactly the
     * case where areContentsTheSame returns false.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        return if (newItem !is StationItem || newItem.station == station) super.getChangePayload(
            newItem
        ) else Unit
    }
}
