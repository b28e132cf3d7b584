/*
 * Handles the capture activity's back press by emitting an error signal to the engine's status
 * flow on a background coroutine, then letting the press through.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.activity.OnBackPressedCallback
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.utils.ComponentRegistry

internal class BackPressCallback(
    private val owner: CaptureActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        disableAndDispatch()
    }

    private fun disableAndDispatch() {
        ComponentRegistry.logTag(this)
        // Signal the engine's status flow from a coroutine before leaving the screen
        owner.launch(Dispatchers.Default) {
            owner.engine.statusFlow.emit(
                EmitSignal.ErrorEvent2,
            )
        }
        if (this.isEnabled) {
            // Disabling before re-dispatching keeps the dispatcher from calling this callback
            // again, which would recurse and emit repeatedly.
            isEnabled = false
            owner.onBackPressedDispatcher.onBackPressed()
        }
    }
}
