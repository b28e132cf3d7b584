/*
 * Tilt-carrying scan state that adds its tilt state to the parent bundle under its own key.
 */
package ixrerex.defaultui

import com.ixrerex.sdk.data.IxrerexTiltState

internal data class TiltScanState(
    val tiltState: IxrerexTiltState,
) : ScanStateWithTilt() {

    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateTilt", tiltState)
    }

    override fun toString() = "TiltCard(tiltState=$tiltState)"
}
