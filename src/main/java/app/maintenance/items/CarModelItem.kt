/*
 * Renders one car model as a checkable row with an icon, title and optional divider, and passes
 * the model to the click callback when the row is tapped. bind fills the whole row and keeps the
 * binding in a field. getChangePayload reports only a change in the checked state, as
 * CheckChanged. bindPayloads rebinds the view and then toggles just the checkbox for each
 * CheckChanged it finds.
 */
package app.maintenance.items

import android.view.View
import app.binding2.CheckBoxItemBinding
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.util.loadUrl
import lt.selnenex.spark.shared.data.api.model.MaintenanceCarModel
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class CarModelItem(private val model: MaintenanceCarModel, private val checked: Boolean,
                   private val showDivider: Boolean,
                   private val onClick: (MaintenanceCarModel) -> Unit) :
        ListItem {
    /**
     * Reassigned in both bind and bindPayloads, so it always refers to the view most recently
     * passed in.
     */
    private lateinit var binding: CheckBoxItemBinding

    override fun getViewType(): ViewType = ViewType.ModelItem

    override fun bind(view: View) {
        binding = CheckBoxItemBinding.bind(view)

        binding.iconView.loadUrl(model.photoUrl)
        binding.labelView.text = model.title

        binding.checkBox.isChecked = checked
        binding.root.setOnClickListener(this::onItemClicked)

        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    private fun onItemClicked(view: View) = onClick(model)

    /**
     * Identity is the model id plus showDivider, so a row whose divider flag flips counts as a
     * different item rather than as a content change.
     */
    override fun areItemsTheSame(other: ListItem): Boolean =
            other is CarModelItem && other.model.id == model.id &&
                    other.showDivider == showDivider


    override fun areContentsTheSame(other: ListItem): Boolean =
            other is CarModelItem && other.model.id == model.id &&
                    other.checked == checked

    sealed class CarModelChange {
        data class CheckChanged(val isChecked: Boolean) : CarModelChange()
    }

    /**
     * Only a checked flip yields a payload; e.g. old checked=false and new checked=true gives
     * CheckChanged(true), and any other difference returns null.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is CarModelItem) {
            if (newItem.checked != checked) {
                return CarModelChange.CheckChanged(newItem.checked)
            }
        }
        return null
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        binding = CheckBoxItemBinding.bind(view)

        payload.forEach {
            when (it) {
                is CarModelChange.CheckChanged -> binding.checkBox.isChecked = it.isChecked
            }
        }

    }
}
