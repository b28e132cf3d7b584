/*
 * Rebuilds a saved scan state from a Bundle, first delegating to AnimationState.restore and then
 * matching the stored "scanStateName" against state class simple names. An unknown name, a null
 * bundle or a missing tilt payload yields null.
 */
package com.ixrerex.defaultui.view.scan.scanstates

import android.os.Bundle
import com.ixrerex.sdk.data.IxrerexTiltState
import ixrerex.defaultui.AnimationState
import ixrerex.defaultui.ErrorScanState
import ixrerex.defaultui.FinishedAnimationState
import ixrerex.defaultui.IdleScanState
import ixrerex.defaultui.TiltScanState
import ixrerex.defaultui.getSafeParcelable

internal class IDScanState {
    companion object {
        fun restore(savedInstanceState: Bundle?): AnimationState? {
            AnimationState.restore(savedInstanceState)?.let {
                return it
            }

            // Example: a name equal to TiltScanState's simple name restores TiltScanState only if
            // the "scanStateTilt" parcelable is present; otherwise the result is null.
            val scanStateStr = savedInstanceState?.getString("scanStateName")
            return when (scanStateStr) {
                TiltScanState::class.java.simpleName -> savedInstanceState?.getSafeParcelable(
                    "scanStateTilt",
                    IxrerexTiltState::class.java
                )?.let { TiltScanState(it) }

                IdleScanState::class.java.simpleName -> IdleScanState
                ErrorScanState::class.java.simpleName -> ErrorScanState
                FinishedAnimationState::class.java.simpleName -> FinishedAnimationState

                else -> null
            }
        }
    }
}
