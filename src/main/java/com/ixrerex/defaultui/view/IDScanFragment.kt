package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixrerex.defaultui.DefaultUiViewModel
import ixrerex.defaultui.MyMembershipDialog
import kotlinx.coroutines.launch

/**
 * The SDK's scan screen of a credential part, with its help button, which MyMembershipDialog
 * long-presses for a user who has waited ten seconds outside the scan view with no sheet open.
 * The ID check here shows its scan in IxrerexActivity itself, so nothing opens this screen.
 */
internal class IDScanFragment : BaseFragment() {

    val ixrerexViewModel: DefaultUiViewModel by activityViewModels()

    /** The bottom sheet the screen has open, if any. */
    var bottomSheet: BottomSheetDialogFragment? = null

    var helpButton: View? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        FrameLayout(inflater.context).apply {
            helpButton = Button(context).apply { text = "?" }
            addView(helpButton)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { MyMembershipDialog(this@IDScanFragment) }
    }

    override fun onDestroyView() {
        helpButton = null
        super.onDestroyView()
    }
}
