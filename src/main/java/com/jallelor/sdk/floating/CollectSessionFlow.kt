package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transform

// Turns the owner's session events into unsafe actions and passes them to a collector bound to the owner.
internal suspend fun CoroutineScope.collectSessionFlow(owner: FlowHelper) {
    owner.sessionFlow()
        .transform {
            // Using the when's result as an expression makes the compiler require every event type
            // to be handled.
            when (it) {
                ProgressArcUpdate -> emit(UnsafeActionUpdateProgressArc)
                is ShowEvent -> emit(UnsafeActionShowEvent(it.event))
                // The camera is released before the session ends, and a no-op still goes to the
                // collector.
                ReleaseCamera -> {
                    owner.releaseCameraImmediately()
                    owner.endSession()
                    emit(UnsafeActionNoOp)
                }
                EndSession.AfterSuccessfulServerVerification -> {
                    owner.endSession()
                    emit(UnsafeActionNoOp)
                }
            }.safe
        }
        .collect(UnsafeActionCollector(owner))
}
