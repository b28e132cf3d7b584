/*
 * Displays one maintenance task as a row with its name, a selection checkbox, an optional
 * time-until-service label coloured by whether it is due, and a divider. Row clicks pass the task
 * to the callback. Views are looked up by id with null-safe calls instead of through a binding.
 * getChangePayload sorts differences into selection, time and divider changes. bindPayloads
 * updates only the views for the changes it receives, reading the values from this item's own
 * fields.
 */
package app.maintenance.items

import lt.selnenex.spark.R
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.util.getContextColor10
import app.util.getContextColor8
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.presentation.adapter.ViewType

/**
 * selected drives the checkbox, showTime the time label and showDivider the divider line; all
 * three take part in the diff checks.
 */
class MaintenanceItem(private val maintenance: MaintenanceCar.Maintenance,
                      private val selected: Boolean,
                      private val showTime: Boolean,
                      private val showDivider: Boolean,
                      private val onClick: (MaintenanceCar.Maintenance) -> Unit) :
        ListItem {
    override fun getViewType(): ViewType = ViewType.Maintenance

    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<TextView>(R.id.name)?.text = maintenance.getText(view.context)

        view.findViewById<CheckBox>(R.id.checkbox)?.isChecked = selected

        val timeText = view.findViewById<TextView>(R.id.time)
        if (showTime) {
            timeText?.visibility = View.VISIBLE
            // A value of zero or below selects getContextColor10 and anything above selects
            // getContextColor8; e.g. 0 or -15 gives the first colour and 30 the second.
            val color =
                    if (maintenance.minutesUntilNextService <= 0) view.context.getContextColor10()
                    else view.context.getContextColor8()
            timeText?.setTextColor(color)
            timeText?.text = maintenance.formatTime(view.context)
        } else {
            timeText?.visibility = View.GONE
        }
        view.setOnClickListener(this::onItemClicked)

        view.findViewById<View>(R.id.divider)?.visibility =
                if (showDivider) View.VISIBLE else View.GONE
    }

    private fun onItemClicked(v: View) = onClick(maintenance)

    /**
     * Items are matched by maintenance name alone, so two tasks with the same name are treated as
     * the same row.
     */
    override fun areItemsTheSame(other: ListItem): Boolean =
            other is MaintenanceItem && other.maintenance.name == maintenance.name

    /**
     * Only the name, the three flags and minutesUntilNextService are compared here.
     */
    override fun areContentsTheSame(other: ListItem): Boolean =
            other is MaintenanceItem && other.maintenance.name == maintenance.name &&
                    other.selected == selected && other.showTime == showTime &&
                    other.maintenance.minutesUntilNextService == maintenance.minutesUntilNextService &&
                    other.showDivider == showDivider

    private enum class MaintenanceChange { SelectionChanged, TimeChanged, DividerChanged }

    /**
     * Several changes can come back together; e.g. selecting a row that also loses its divider
     * gives [SelectionChanged, DividerChanged]. If none apply, the parent's payload is returned.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is MaintenanceItem) {
            val changed = mutableListOf<MaintenanceChange>()
            if (newItem.selected != selected) {
                changed.add(MaintenanceChange.SelectionChanged)
            }
            // Time counts as changed when showTime flips, or when the new item shows time and the
            // minutes differ.
            if (newItem.showTime != showTime || newItem.showTime &&
                    newItem.maintenance.minutesUntilNextService != maintenance.minutesUntilNextService) {
                changed.add(MaintenanceChange.TimeChanged)
            }
            if (newItem.showDivider != showDivider) {
                changed.add(MaintenanceChange.DividerChanged)
            }
            if (changed.isNotEmpty()) return changed
        }
        return super.getChangePayload(newItem)
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)

        payload.forEach {
            // Each change updates only its own view. The time change also sets the time view's
            // visibility.
            if (it == MaintenanceChange.SelectionChanged)
                view.findViewById<CheckBox>(R.id.checkbox)?.isChecked = selected
            else if (it == MaintenanceChange.TimeChanged) {
                val timeText = view.findViewById<TextView>(R.id.time)
                timeText?.visibility = if (showTime) View.VISIBLE else View.GONE
                // Same threshold as in bind: minutes at or below zero pick getContextColor10.
                val color =
                        if (maintenance.minutesUntilNextService <= 0) view.context.getContextColor10()
                        else view.context.getContextColor8()
                timeText.setTextColor(color)
                timeText.text = maintenance.formatTime(view.context)
            } else if (it == MaintenanceChange.DividerChanged) {
                view.findViewById<View>(R.id.divider)?.visibility =
                        if (showDivider) View.VISIBLE else View.GONE
            }
        }
    }
}
