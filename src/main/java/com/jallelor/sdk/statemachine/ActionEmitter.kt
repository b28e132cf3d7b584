package com.jallelor.sdk.statemachine

import android.util.Size

import com.jallelor.sdk.statemachine.ActionScope.Action

import kotlinx.coroutines.flow.FlowCollector

// Every collected size fires an Idle event on the owner's state machine.
class ActionEmitter(private val owner: ActionScope) : FlowCollector<Size> {
    /**
     * The size value is ignored, so every emission, even a repeat of the same size, fires one more
     * Idle transition.
     */
    override suspend fun emit(value: Size) {
        with(owner) {
            stateMachine.transition(Action.Idle)
        }
    }
}
