package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.core.exception.CameraPermissionException

internal class EmitPermissionErrorCoroutine(private val outer: CaptureActivity) {

    suspend operator fun CoroutineScope.invoke() {
        // engine is lateinit: reading it before it is assigned throws
        val engine = outer.engine
        // A denied camera permission is reported as an error event on the engine's status flow,
        // not thrown here.
        engine.statusFlow.emit(EmitSignal.ErrorEvent(CameraPermissionException(outer)))
    }
}
