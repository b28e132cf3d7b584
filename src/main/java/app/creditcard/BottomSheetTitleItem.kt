/*
 * Title row for a bottom sheet with a back button. Any two title rows count as the same item, and
 * only a changed title id makes their contents differ. In that case a Unit payload is returned,
 * and bindPayloads sets the title and button again. A row without the title view is skipped
 * silently.
 */
package app.creditcard

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.ScreenTitleView

class BottomSheetTitleItem(
    private val titleResId: Int,
    private val onBackClick: (() -> Unit)?
) :
    ListItem {
    override fun getViewType() = ViewType.BottomSheetTitle
    override fun bind(view: View) {
        val screenTitleView = view.findViewById<ScreenTitleView?>(R.id.screenTitleView) ?: return
        screenTitleView.setTitleAndButton(titleResId, R.drawable.ic_bottom_sheet_back, onButtonClick = onBackClick)
    }

    override fun areContentsTheSame(other: ListItem): Boolean {
        // E.g. two rows both holding the same title id are equal whatever their back callbacks
        // are.
        return other is BottomSheetTitleItem && other.titleResId == titleResId
    }

    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is BottomSheetTitleItem && newItem.titleResId != titleResId) return Unit
        return super.getChangePayload(newItem)
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        val screenTitleView = view.findViewById<ScreenTitleView?>(R.id.screenTitleView) ?: return
        screenTitleView.setTitleAndButton(titleResId, R.drawable.ic_bottom_sheet_back, onButtonClick = onBackClick)
    }

    override fun areItemsTheSame(other: ListItem) = other is BottomSheetTitleItem
}
