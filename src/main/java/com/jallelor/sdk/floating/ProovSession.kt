/*
 * A capture session that announces itself and its state on a shared flow at construction; cancel
 * does nothing.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import java.util.UUID

internal class ProovSession (
    override val token: String,
    override val state: JalleLorState,
) : CaptureSession {
    override val uuid: UUID = UUID.randomUUID()

    override var isActive: Boolean = false
        private set

    init {
        // tryEmit never suspends, so the constructor can emit without a coroutine.
        CoroutineHelper.sessionStateFlow.tryEmit(JalleLorSessionState(this, state))
    }

    override fun cancel() {
        // Nothing to do here.
    }
}
