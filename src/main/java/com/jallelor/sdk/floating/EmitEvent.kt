package com.jallelor.sdk.floating

import com.jallelor.sdk.analysis.LuxData
import com.jallelor.sdk.color.Message
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the given lux data as a [Message.SendLuxData] into the owner's event flow.
 */
internal class EmitEvent(
    private val owner: CaptureSession3,
    private val event: LuxData,
) {
    suspend fun CoroutineScope.emitEvent() {
        // The lux data may be null and is wrapped unchanged, and emit can suspend the caller.
        eventChannel(owner).emit(Message.SendLuxData(event))
    }
}
