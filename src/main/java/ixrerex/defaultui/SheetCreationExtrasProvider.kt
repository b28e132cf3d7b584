/*
 * Supplies the host activity's creation extras, so sheet view models use activity defaults;
 * requireActivity throws when the sheet is detached.
 */
package ixrerex.defaultui

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixrerex.defaultui.view.digitaldocbottomsheet.DigitalDocumentSelectionBottomSheet

class SheetCreationExtrasProvider(private val sheet: DigitalDocumentSelectionBottomSheet) : () -> CreationExtras {
    override fun invoke() = sheet.requireActivity().defaultViewModelCreationExtras
}
