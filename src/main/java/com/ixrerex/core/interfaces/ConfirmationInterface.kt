package com.ixrerex.core.interfaces

/** The confirmation step: the shown capture is confirmed, or rejected to be taken again. */
interface ConfirmationInterface : MessageDialogState {
    fun confirm()
}
