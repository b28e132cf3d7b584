/*
 * Suspend function object that reads the outer activity's orientation at call time and emits it
 * into engine.secondaryStore, ignoring the scope.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class EmitLambda(
    private val outer: CaptureActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        outer.engine.secondaryStore.emit(outer.orientation)
    }
}
