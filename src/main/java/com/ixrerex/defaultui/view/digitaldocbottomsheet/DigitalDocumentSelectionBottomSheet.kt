/*
 * Lists the digital documents the view model offers. A tap records the choice with the view model
 * and closes the sheet. The view model is resolved lazily, on first use in onCreateView, through
 * three providers. They choose its store, factory and creation extras, and so decide which
 * DefaultUiViewModel instance the sheet shares.
 */
package com.ixrerex.defaultui.view.digitaldocbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixrerex.defaultui.DefaultUiViewModel
import ixrerex.defaultui.MultiOptionAdapter
import ixrerex.defaultui.SheetCreationExtrasProvider
import ixrerex.defaultui.SheetViewModelFactoryProvider
import ixrerex.defaultui.SheetViewModelStoreProvider

/**
 * Lists the digital documents the session accepts; the one tapped is taken for the ID credential
 * and the sheet closes.
 */
class DigitalDocumentSelectionBottomSheet : BottomSheetDialogFragment() {

    private val ixrerexViewModel: DefaultUiViewModel by ViewModelLazy(
        DefaultUiViewModel::class,
        SheetViewModelStoreProvider(this),
        SheetViewModelFactoryProvider(this),
        SheetCreationExtrasProvider(this),
    )

    /**
     * The list is built each time the sheet's view is created, from the documents the view model
     * gives at that moment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiOptionAdapter(ixrerexViewModel.digitalDocuments()) { document ->
                ixrerexViewModel.selectDigital(document)
                // Dismissed only after the choice is recorded, so the selection is in place before
                // the sheet goes away.
                dismiss()
            }
        }

    companion object {
        /**
         * The tag IxrerexActivity passes to show when it opens the sheet.
         */
        const val TAG = "DigitalDocumentSelectionBottomSheet"
    }
}
