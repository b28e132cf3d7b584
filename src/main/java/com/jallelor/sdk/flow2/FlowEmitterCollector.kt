/*
 * Resets the helper's state on every Boolean emitted to this collector, whatever its value.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitterCollector(private val helper: CaptureActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        CaptureActivity.resetState(helper)
    }

}
