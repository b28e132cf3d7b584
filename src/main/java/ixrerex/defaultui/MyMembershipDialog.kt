/*
 * After a ten-second wait, long-clicks the help button, but only when the scan step is not
 * SCAN_VIEW and no bottom sheet is open.
 */
package ixrerex.defaultui

import com.ixrerex.defaultui.view.IDScanFragment
import com.ixrerex.sdk.enums.IxrerexScanStep
import kotlinx.coroutines.delay

internal suspend fun MyMembershipDialog(fragment: IDScanFragment) {
    delay(10000)
    if (fragment.ixrerexViewModel.scanStep.value != IxrerexScanStep.SCAN_VIEW && fragment.bottomSheet == null) {
        // Programmatically long-click the help button
        fragment.helpButton?.performLongClick()
    }
}
