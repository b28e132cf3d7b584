package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the owner's engine commands, dispatching each one to a FlowEmitter.
 */
internal class CommandFlowCollector(private val owner: CaptureActivity) {
    // Forwards every item of the engine's command flow to a FlowEmitter bound to the owner.
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the command flow completes or the calling coroutine is cancelled.
        owner.engine.commandFlow.collect(FlowEmitter(owner))
    }
}
