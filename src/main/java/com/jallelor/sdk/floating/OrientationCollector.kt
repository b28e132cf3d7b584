/*
 * Drops nulls from an orientation stream so the wrapped collector only ever receives non-null
 * Orientation values.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationCollector(
    private val thisUnsafeFlow: FlowCollector<Orientation>
) : FlowCollector<Orientation?> {

    /**
     * Suspends while the downstream emit runs, so the downstream collector's pace carries
     * upstream.
     */
    override suspend fun emit(value: Orientation?) {
        // Only non-null orientations are passed on
        if (value != null) thisUnsafeFlow.emit(value)
    }
}
