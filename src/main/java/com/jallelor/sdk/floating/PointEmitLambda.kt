/*
 * Suspend function object that emits one normalized point, built from its stored coordinates, into
 * the owner's point flow each time it is invoked.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.color.CaptureFrames

internal class PointEmitLambda(
    private val owner: FrameFlowProvider,
    private val pointX: Double,
    private val pointY: Double,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        owner.pointFlow().emit(CaptureFrames.NormalizedPoint(pointX, pointY))
    }
}
