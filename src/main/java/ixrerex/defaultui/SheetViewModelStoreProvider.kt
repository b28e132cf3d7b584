/*
 * Supplies the host activity's view model store, so sheet view models are shared at activity
 * scope, not sheet scope.
 */
package ixrerex.defaultui

import androidx.lifecycle.ViewModelStore
import com.ixrerex.defaultui.view.digitaldocbottomsheet.DigitalDocumentSelectionBottomSheet

class SheetViewModelStoreProvider(private val sheet: DigitalDocumentSelectionBottomSheet) : () -> ViewModelStore {
    override fun invoke() = sheet.requireActivity().viewModelStore
}
