/*
 * Animation state that starts a scan, holding the credential part and scan mode, and writes both
 * into the parent's bundle.
 */
package ixrerex.defaultui

import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode

internal data class StartScanState(
    val credentialPart: IxrerexCredentialPart,
    val scanMode: IxrerexScanMode,
) : AnimationState() {

    /**
     * The scan-mode key is separate from the credential-part key, which FallbackScanState also
     * uses.
     */
    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateCredentialPart", credentialPart)
        putSerializable("scanStateScanMode", scanMode)
    }

    override fun toString() = "Start(credentialPart=$credentialPart, scanMode=$scanMode)"
}
