/*
 * Row that shows a spannable label and runs an optional callback when the label is tapped. Any two
 * such rows count as the same item, and a text difference yields a Unit change payload.
 */
package app.creditcard

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.text.Spannable
import android.view.View
import app.binding2.IconLabelRowBinding
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class InfoWithLinkItem(private val text: Spannable, private val onClick: (() -> Unit)?) :
    ListItem {

    /**
     * Assigned in bind; reading it before bind throws.
     */
    private lateinit var binding: IconLabelRowBinding

    override fun getViewType() = ViewType.InfoWithLink

    override fun bind(view: View) {
        binding = IconLabelRowBinding.bind(view)
        binding.labelText.text = text
        binding.labelText.setOnClickListener {
            // With a null callback the tap does nothing.
            onClick?.invoke()
        }
    }

    override fun areContentsTheSame(other: ListItem) = other is InfoWithLinkItem && other.text == text

    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is InfoWithLinkItem && newItem.text != text) return Unit
        return super.getChangePayload(newItem)
    }

    override fun areItemsTheSame(other: ListItem) = other is InfoWithLinkItem
}
