/*
 * Publishes a Success event's outcome on the session's flows when invoked.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Events
import com.jallelor.sdk.video.CodecSelector

internal class EventEmitter(private val transitions: Transitions, private val success: Events.Success) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        transitions.session.resultFlow().emit(success.result)
        transitions.session.codecSelectorFlow().emit(CodecSelector(success.result.codec))
        // Completion is sent last, so it follows the result and codec selector emissions.
        transitions.session.completedFlow().emit(true)
    }
}
