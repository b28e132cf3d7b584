/*
 * Suspend function object that passes the coroutine scope it receives to the outer activity's
 * startCollecting.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(
    private val outer: CaptureActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        outer.startCollecting(scope)
    }
}
