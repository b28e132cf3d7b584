package com.jallelor.sdk.flow

import kotlinx.coroutines.flow.h_2
import scope.LaunchScope

/**
 * Combines the holder's three sources and collects the result into a [FrameCollector].
 */
internal class FrameCollectLambda(private val owner: FlowHolder) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        // Each combined value goes to a FrameCollector bound to the same owner; the call suspends
        // until the combined flow finishes collecting.
        h_2.l(
            h_2.y(FlowHolder.primarySource(owner)),
            h_2.y(owner.secondarySource()),
            h_2.y(h_2.q(owner.tertiarySource())),
            FrameCombineLambda(null)
        ).collect(FrameCollector(owner))
    }
}
