/*
 * Shows a service switch row that swaps the switch for a progress bar while loading and calls a
 * plain callback when the row is clicked. bind runs bindSwitch and bindLoading on the full view.
 * bindPayloads can re-run either one when a payload entry is a ServiceButtonChange.
 */
package app.maintenance.items

import lt.selnenex.spark.R
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class ServiceButtonItem(private val checked: Boolean, private val loading: Boolean,
                        private val onClick: () -> Unit) : ListItem {
    override fun getViewType(): ViewType = ViewType.MaintenanceServiceButton

    override fun bind(view: View) {
        super.bind(view)

        bindSwitch(view)
        bindLoading(view)

        view.setOnClickListener(this::onItemClicked)
    }

    private fun bindSwitch(view: View) {
        view.findViewById<SwitchCompat>(R.id.service_switch)?.isChecked = checked
    }

    /**
     * The progress bar and the switch are given opposite visibilities; e.g. loading=true shows the
     * progress bar and hides the switch.
     */
    private fun bindLoading(view: View) {
        view.findViewById<ProgressBar>(R.id.progress)?.visibility =
                if (loading) View.VISIBLE else View.GONE
        view.findViewById<SwitchCompat>(R.id.service_switch)?.visibility =
                if (loading) View.GONE else View.VISIBLE
    }

    private fun onItemClicked(v: View) = onClick()

    /**
     * Any two ServiceButtonItem instances are the same item, so checked and loading differences
     * are all content changes.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is ServiceButtonItem

    override fun areContentsTheSame(other: ListItem): Boolean =
            other is ServiceButtonItem && other.checked == checked && other.loading == loading

    private enum class ServiceButtonChange { Checked, Loading }

    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is ServiceButtonItem) {
            // The collected changes are not returned; the default payload is used instead.
            val changed = mutableListOf<ServiceButtonChange>()
            if (newItem.checked != checked) {
                changed.add(ServiceButtonChange.Checked)
            }
            if (newItem.loading != loading) {
                changed.add(ServiceButtonChange.Loading)
            }
        }
        return super.getChangePayload(newItem)
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        payload.forEach {
            // The safe cast turns any other payload type into null, which falls to the empty else
            // branch and is ignored.
            when (it as? ServiceButtonChange) {
                ServiceButtonChange.Checked -> bindSwitch(view)
                ServiceButtonChange.Loading -> bindLoading(view)
                else -> {}
            }
        }
    }
}
