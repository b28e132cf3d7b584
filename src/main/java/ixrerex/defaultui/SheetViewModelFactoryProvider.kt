/*
 * Supplies the host activity's view model factory, so sheet view models are built like activity
 * ones; requireActivity throws when detached.
 */
package ixrerex.defaultui

import androidx.lifecycle.ViewModelProvider
import com.ixrerex.defaultui.view.digitaldocbottomsheet.DigitalDocumentSelectionBottomSheet

class SheetViewModelFactoryProvider(private val sheet: DigitalDocumentSelectionBottomSheet) : () -> ViewModelProvider.Factory {
    override fun invoke() = sheet.requireActivity().defaultViewModelProviderFactory
}
