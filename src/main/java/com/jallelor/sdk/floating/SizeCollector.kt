/*
 * Pushes each emitted Size into SessionController, then hands the owner's frame data to its frame
 * handler.
 */
package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.core.FrameHandler
import kotlin.Unit
import kotlinx.coroutines.flow.FlowCollector

internal class SizeCollector(private val owner: SessionController) : FlowCollector<Size> {

    override suspend fun emit(value: Size) {
        owner.updateSize(value)
        // With no frame handler, nothing is delivered and emit just returns.
        owner.frameHandler()?.onFrame(
            owner.frameData(),
        ) ?: Unit
    }
}
