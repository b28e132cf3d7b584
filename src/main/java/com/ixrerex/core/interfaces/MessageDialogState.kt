package com.ixrerex.core.interfaces

/** A check step showing a capture to the user: rejecting it takes the part again. */
interface MessageDialogState {
    fun reject()
}
