/*
 * Runs as a suspend coroutine body that emits the captured frame bounds to the owner's frame data
 * flow, then emits an ErrorEvent carrying false on its signal flow, and emits ResetSignal only if
 * the button listener reports enabled.
 */
package com.jallelor.sdk.floating

import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.color.CaptureFrames.FrameSignals
import com.jallelor.sdk.color.FrameData2
import kotlinx.coroutines.CoroutineScope as LaunchScope

/**
 * Coroutine body that publishes the frame bounds, then the follow-up frame signals.
 */
internal class CaptureFrameLambda(
  private val owner: FrameFlowProvider,
  private val frameRect: Rect,
  private val frameRectF: RectF
) : suspend (LaunchScope) -> Unit {

  override suspend fun invoke(scope: LaunchScope) {
    owner.frameDataFlow.emit(FrameData2(frameRect, frameRectF))
    owner.signalFlow.emit(FrameSignals.ErrorEvent(false))
    // The enabled state is read after both emits, so it reflects the listener at that moment, not
    // at launch.
    val isEnabled1 = owner.buttonListener.isEnabled()
    if (isEnabled1) {
      // When the listener is disabled, no reset signal follows the error event.
      owner.signalFlow.emit(FrameSignals.ResetSignal)
    }
  }
}
