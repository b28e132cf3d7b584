package lt.selnenex.spark.function.map.cars

import android.view.View
import app.binding2.LongTermLeaseItemBinding
import app.util.formatDurationWithDays
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * List row for the long-term offer of the running trip: its name, time left and free kilometres,
 * and the control that extends it by one more period.
 */
class LongTermLeaseDisplayableItem(
    private val longTermTrip: AppState.LeaseLongTermTrip,
    private val onClickExtend: () -> Unit,
) : ListItem {

    override fun bind(view: View) {
        val binding = LongTermLeaseItemBinding.bind(view)
        val context = view.context
        binding.titleText.text = longTermTrip.name
        binding.timeLeftText.text = context.getString(R.string.long_term_lease_time_left, longTermTrip.timeRemaining.formatDurationWithDays)
        binding.distanceText.text = context.getString(R.string.long_term_lease_free_km, longTermTrip.freeKm)
        binding.actionButton.setOnClickListener { onClickExtend() }
    }

    override fun getViewType(): ViewType = ViewType.LongTermLeaseItem

    override fun areItemsTheSame(other: ListItem): Boolean = other is LongTermLeaseDisplayableItem

    override fun areContentsTheSame(other: ListItem): Boolean =
        other is LongTermLeaseDisplayableItem && other.longTermTrip == longTermTrip
}
