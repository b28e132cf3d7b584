package com.jallelor.sdk.floating

import Db.G_2
import com.jallelor.sdk.color.CaptureFrames

internal class PointEmitLambda(
    private val owner: FrameFlowProvider,
    private val pointX: Double,
    private val pointY: Double,
) : suspend (G_2) -> kotlin.Unit {
    /**
     * The scope argument is not used; only the stored point is emitted to the owner's point flow.
     */
    override suspend fun invoke(
        scope: G_2,
    ) {
        owner.pointFlow().emit(CaptureFrames.NormalizedPoint(pointX, pointY))
    }
}
