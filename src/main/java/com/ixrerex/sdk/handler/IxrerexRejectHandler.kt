package com.ixrerex.sdk.handler

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.interfaces.MessageDialogState
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexRejectView

/**
 * Mirrors the confirmation handler's retake, but only for the reject step.
 */
class IxrerexRejectHandler internal constructor() : CheckHandler<MessageDialogState>() {
    /**
     * Handles [IxrerexScanStep.REJECT_VIEW] of the Ixrerex SDK.
     * Rejects the current check so it can be retaken and records the user action.
     *
     * @see [IxrerexCredentialPart]
     */
    fun retake() {
        // A missing check interface skips the reject call, yet the "reject" event is still logged.
        this.checkInterface?.apply {
            reject()
        }
        Analytics.add(MobileEvents.userAction("reject"))
    }

    /**
     * Renders the given [IxrerexCredentialPart] into a [IxrerexRejectView].
     */
    fun renderPart(credentialPart: IxrerexCredentialPart, view: IxrerexRejectView) {
        super.renderPart(credentialPart, view)
    }

    /**
     * Null and every step other than REJECT_VIEW are invalid here.
     */
    override fun isValidForScanStep(scanStep: IxrerexScanStep?) =
        scanStep != null && scanStep == IxrerexScanStep.REJECT_VIEW
}
