/*
 * Sends the COUNTDOWN_COMPLETE event to the owner's event channel when emitCountdown is called.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.color.SessionHolder

internal class CountdownEmitLambda(
    private val owner: CountdownHost
) {
    suspend fun emitCountdown() {
        owner.eventChannel().emit(SessionHolder.Event.COUNTDOWN_COMPLETE)
    }
}
