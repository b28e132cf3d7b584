/*
 * Stops the owning FaceAnalysisScope on every emission, whatever the value, including null.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

internal class CameraStopCollector(
    private val owner: FaceAnalysisScope
) : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        owner.stop()
    }
}
