/*
 * Restores a start, processing, fallback or result scan state from a Bundle by matching the saved
 * "scanStateName" against class simple names. Unlike IDScanState, it does not try
 * AnimationState.restore first; a null bundle or unknown name gives null.
 */
package com.ixrerex.defaultui.view.scan.scanstates

import android.os.Bundle
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import ixrerex.defaultui.AnimationState
import ixrerex.defaultui.FallbackScanState
import ixrerex.defaultui.ProcessingScanState
import ixrerex.defaultui.ResultScanState
import ixrerex.defaultui.StartScanState
import ixrerex.defaultui.getSafeParcelable

internal class ScanState {
    companion object {
        fun restore(savedInstanceState: Bundle?): AnimationState? {
            return when (savedInstanceState?.getString("scanStateName")) {
                StartScanState::class.java.simpleName -> {
                    val credentialPart = savedInstanceState?.getSafeParcelable(
                        "scanStateCredentialPart",
                        IxrerexCredentialPart::class.java
                    )
                    val scanMode = savedInstanceState?.getSafeParcelable(
                        "scanStateScanMode",
                        IxrerexScanMode::class.java
                    )
                    // Both credential part and scan mode must be restored; if either is missing,
                    // no start state is rebuilt.
                    if (credentialPart != null && scanMode != null) StartScanState(credentialPart, scanMode) else null
                }

                ProcessingScanState::class.java.simpleName -> ProcessingScanState
                // A missing credential part defaults to FRONT instead of dropping the state.
                FallbackScanState::class.java.simpleName -> FallbackScanState(
                    savedInstanceState?.getSafeParcelable(
                        "scanStateCredentialPart",
                        IxrerexCredentialPart::class.java
                    ) ?: IxrerexCredentialPart.FRONT
                )
                // A missing key reads as false, so the success flag defaults off.
                ResultScanState::class.java.simpleName -> ResultScanState(
                    savedInstanceState?.getBoolean("scanStateShowSuccess") ?: false
                )
                else -> null
            }
        }
    }
}
