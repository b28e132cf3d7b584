/*
 * Pushes a camera-permission error event for the capture session onto its engine's status flow.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.core.exception.CameraPermissionException

// доп класс для CaptureActivity
internal class ErrorEmitter(private val session: CaptureActivity) {

    suspend fun emit() {
        // The engine must be set beforehand, or this throws.
        val statusFlow = session.engine!!.statusFlow
        statusFlow.emit(EmitSignal.ErrorEvent(CameraPermissionException(session)))
    }
}
