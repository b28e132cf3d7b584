/*
 * Routes one UiMessage to CaptureActivity: Idle emits true on busyFlow, Empty resets state, and
 * UpdateUI hands its updates to handleItems.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.color.UiMessage

internal class CollectLambda(
    private val owner: CaptureActivity,
    private val source: UiMessage
) {
    suspend operator fun invoke() {
        when (source) {
            is UiMessage.Idle -> owner.busyFlow.emit(true)
            is UiMessage.Empty -> CaptureActivity.resetState(owner)
            is UiMessage.UpdateUI -> CaptureActivity.handleItems(owner, source.updates)
        }
    }
}
