package com.jallelor.sdk.statemachine

import com.jallelor.sdk.color.UiMessage

import kotlinx.coroutines.CoroutineScope as LaunchScope

/**
 * Launched block that emits an empty UI message to the session's message flow.
 */
internal class CollectFlowLambda(private val owner: Transitions) {
    /**
     * The scope argument is never used; only the owner's session is read.
     */
    suspend fun run(scope: LaunchScope) {
        val channel = owner.session.messageFlow()
        // Sends UiMessage.Empty, suspending until emit returns.
        channel.emit(UiMessage.Empty)
    }
}
