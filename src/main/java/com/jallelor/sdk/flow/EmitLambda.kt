/*
 * Turns one frame signal into calls on its FlowHolder: a quad becomes a debug overlay event, a
 * reset becomes a FACE_FOUND vibration, and an error event that passes its check moves the holder
 * to LIVENESS_FINISH and then posts a COMPLETED vibration. FlowEmitter builds one EmitLambda per
 * received signal and runs it on the main dispatcher; any other signal type is ignored.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.analysis.FrameAnalyzer.VibrateEvent
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.QuadOverlay

/**
 * 发射器处理函数。
 *
 * ## 作用
 * 接收一个信号，并把对应的动画事件交给 [FlowHolder]。
 *
 * ## 信号分发
 * - RectQuad：发出 DebugOverlay 事件（调试叠加层）
 * - ResetSignal：发出 FACE_FOUND 振动
 * - ErrorEvent：条件满足时进入终止阶段，发出 COMPLETED 振动
 */
internal class EmitLambda(
    private var currentState: CaptureFrames.FrameSignals,
    private val owner: FlowHolder,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; all effects go through the static FlowHolder helpers.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Because currentState is a var property, Kotlin gives no smart cast, so each branch casts
        // it again explicitly.
        when (currentState) {
            // RectQuad: 发出调试叠加事件
            is CaptureFrames.FrameSignals.RectQuad ->
                FlowHolder.postEvent(owner, Animations.Debug.DebugOverlayEvent(
                    QuadOverlay(
                        (currentState as CaptureFrames.FrameSignals.RectQuad).first(),
                        (currentState as CaptureFrames.FrameSignals.RectQuad).second(),
                        (currentState as CaptureFrames.FrameSignals.RectQuad).third(),
                        (currentState as CaptureFrames.FrameSignals.RectQuad).fourth()
                    )
                ))

            // ResetSignal: 发出振动
            is CaptureFrames.FrameSignals.ResetSignal -> {
                // Posted on every ResetSignal, with no state check.
                FlowHolder.postEvent(owner, Animations.Branch.Vibrate(VibrateEvent.FACE_FOUND))
            }

            // ErrorEvent: 终止条件检查
            is CaptureFrames.FrameSignals.ErrorEvent -> {
                // Only when this check returns true does anything happen; a false result leaves
                // the stage and events untouched.
                if (CaptureFrames.FrameSignals.ErrorEvent.dispatch(arrayOf<Any?>(currentState as CaptureFrames.FrameSignals.ErrorEvent), 1592026029, -1592026027, System.identityHashCode(currentState)) as Boolean) {
                    // 更新阶段 + 发出终止振动
                    FlowHolder.setStage(owner, FlowHolder.Stage.LIVENESS_FINISH)
                    // The stage is set first, so LIVENESS_FINISH is already in place when the
                    // COMPLETED vibration is posted.
                    FlowHolder.postEvent(owner, Animations.Branch.Vibrate(VibrateEvent.COMPLETED))
                }
            }

            else -> {}
        }
    }
}
