package com.ixrerex.sdk.handler

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexConfirmationView

/**
 * Only serves the confirmation step; isValidForScanStep rejects every other step, including null.
 */
class IxrerexConfirmationHandler internal constructor() : CheckHandler<ConfirmationInterface>() {
    /**
     * Handles [IxrerexScanStep.CONFIRMATION_VIEW] of the Ixrerex SDK.
     * Confirms the current check and records the user action.
     *
     * @see [IxrerexCredentialPart]
     */
    fun confirm() {
        // With no check interface attached, nothing is confirmed, but the user action is still
        // recorded below.
        this.checkInterface?.apply {
            confirm()
        }
        Analytics.add(MobileEvents.userAction("confirm"))
    }

    /**
     * Renders the given [IxrerexCredentialPart] into a [IxrerexConfirmationView].
     */
    fun renderPart(credentialPart: IxrerexCredentialPart, view: IxrerexConfirmationView) {
        super.renderPart(credentialPart, view)
    }

    /**
     * Handles [IxrerexScanStep.CONFIRMATION_VIEW] of the Ixrerex SDK.
     * Rejects the current check so it can be retaken and records the user action.
     *
     * @see [IxrerexCredentialPart]
     */
    fun retake() {
        // Retaking rejects the shown capture; as with confirm, a missing check interface skips it
        // without error.
        this.checkInterface?.apply {
            reject()
        }
        Analytics.add(MobileEvents.userAction("reject"))
    }

    /**
     * The null test is redundant with the equality check but makes the null case explicit.
     */
    override fun isValidForScanStep(scanStep: IxrerexScanStep?) =
        scanStep != null && scanStep == IxrerexScanStep.CONFIRMATION_VIEW
}
