/*
 * Invoking this action emits false into the given CaptureActivity's foregroundState.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class PreviewStopAction(private val controller: CaptureActivity) {

    suspend operator fun invoke(scope: CoroutineScope): Unit = controller.foregroundState.emit(false)

}
