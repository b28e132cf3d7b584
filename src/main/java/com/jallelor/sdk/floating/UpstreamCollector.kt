/*
 * Runs the capture session's size processing once for every Unit value emitted to it.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

class UpstreamCollector(
    private val upstream: CaptureSession
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        upstream.processSizes()
    }

}
