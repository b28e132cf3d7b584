package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as LaunchScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Combines the holder's three sources and collects the result into a [RectFlowCollector].
 */
internal class FrameCollectLambda(private val owner: FlowHolder) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        // Each combined value goes to a RectFlowCollector bound to the owner's screen; the call suspends
        // until the combined flow finishes collecting.
        combine(
            FlowHolder.primarySource(owner).filterNotNull(),
            owner.secondarySource().filterNotNull(),
            owner.tertiarySource().distinctUntilChanged().filterNotNull(),
            toTriple
        ).collect(RectFlowCollector(owner.screen))
    }
}
