/*
 * Runs as a suspending block that watches a nullable orientation state and turns each orientation
 * reaching its collector into an InvalidOptionsException, which is dispatched through the owning
 * SessionController.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.InvalidOptionsException
import kotlinx.coroutines.CoroutineScope as Scope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the orientation flow and reports every emitted orientation as an unsupported one.
 */
internal class FlowCollectionLambda(
    private val flow: StateFlow<Orientation?>,
    private val owner: SessionController
) : suspend (Scope) -> Unit {
    /**
     * The scope argument is unused, and the call suspends for as long as collection runs.
     */
    override suspend fun invoke(scope: Scope) {
        OrientationFlow(flow).collect(OrientationCollector(owner))
    }

    class OrientationCollector(
        private val owner: SessionController
    ) : FlowCollector<Orientation> {
        override suspend fun emit(value: Orientation) {
            // The tag is fetched on every emission, so each exception carries the controller's tag
            // at that moment.
            val tag = SessionController.errorTag(owner)
            val exception = InvalidOptionsException(tag, "Liveness Assurance is currently only supported in portrait orientation (currently: $value)")
            // One exception is dispatched per value received.
            SessionController.dispatch(owner,exception)
        }
    }
}
