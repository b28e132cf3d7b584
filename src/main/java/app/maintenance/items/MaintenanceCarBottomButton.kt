/*
 * A list row holding one button whose text, tint colour and loading spinner come from resource ids
 * and a flag given at construction. A full bind sets all of these plus the click listener, while
 * bindPayloads can refresh just the text and tint or just the loading flag. Rows match by type and
 * compare by the three values, so a diff can update the row in place.
 */
package app.maintenance.items

import android.view.View
import androidx.core.content.ContextCompat
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.SparkButton

class MaintenanceCarBottomButton(
    private val textRes: Int,
    private val backgroundColorRes: Int,
    private val loading: Boolean,
    private val onClick: () -> Unit
) : ListItem {
    override fun getViewType(): ViewType = ViewType.MaintenanceCarBottomButton

    private enum class Payload {
        Loading, Button
    }

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun bind(view: View) {
        super.bind(view)
        // The safe call skips all binding when the view has no button with this id.
        view.findViewById<SparkButton>(R.id.button)?.apply {
            setText(textRes)
            backgroundTintList = ContextCompat.getColorStateList(view.context, backgroundColorRes)
            isLoading = loading
            setOnClickListener { onClick() }
        }
    }

    /**
     * Any two instances count as the same row, so a new text, colour or loading state is treated
     * as a content change of that row.
     */
    override fun areItemsTheSame(other: ListItem): Boolean  = other is MaintenanceCarBottomButton

    override fun areContentsTheSame(other: ListItem): Boolean {
        return other is MaintenanceCarBottomButton && other.textRes == this.textRes &&
                other.loading == this.loading && other.backgroundColorRes == this.backgroundColorRes
    }

    override fun getChangePayload(other: ListItem): Any? {
        when (other) {
            is MaintenanceCarBottomButton -> {
                val diffBundle = ArrayList<Payload>()
                if (other.loading != this.loading) {
                    diffBundle.add(Payload.Loading)
                }
                if (other.textRes != this.textRes || other.backgroundColorRes != this.backgroundColorRes) {
                    diffBundle.add(Payload.Button)
                }
            }
        }
        return super.getChangePayload(other)
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        val button = view.findViewById<SparkButton>(R.id.button)
        // Each Button entry re-applies text and tint and each Loading entry re-applies the loading
        // flag; any other payload object is ignored.
        payload.forEach {
            when (it) {
                Payload.Button -> {
                    button.setText(textRes)
                    button.backgroundTintList = ContextCompat.getColorStateList(view.context, backgroundColorRes)
                }
                Payload.Loading -> {
                    button.isLoading = loading
                }
            }
        }
    }
}
