package com.ixrerex.sdk.credentials

import com.ixrerex.sdk.enums.IxrerexAcquireMode

/** The ID credential of a session, with the way its document is acquired. */
class IxrerexDocumentCredential {
    var acquireMode: IxrerexAcquireMode = IxrerexAcquireMode.CAMERA
        private set

    fun setConfiguration(acquireMode: IxrerexAcquireMode) {
        this.acquireMode = acquireMode
    }
}
