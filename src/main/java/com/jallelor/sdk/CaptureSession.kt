package com.jallelor.sdk

import java.util.UUID

/**
 * One liveness capture, from launch until its final state.
 */
interface CaptureSession {
    val token: String
    val state: JalleLorState
    val uuid: UUID
    val isActive: Boolean

    fun cancel()
}
