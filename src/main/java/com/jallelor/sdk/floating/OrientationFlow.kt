/*
 * Exposes a nullable orientation flow as a non-null Flow by routing each collection through
 * OrientationCollector.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationFlow(
    private val thisUnsafeTransform: Flow<Orientation?>
) : Flow<Orientation> {

    override suspend fun collect(collector: FlowCollector<Orientation>) {
        // Every collect call starts a separate collection of the source flow.
        thisUnsafeTransform.collect(OrientationCollector(collector))
    }
}
