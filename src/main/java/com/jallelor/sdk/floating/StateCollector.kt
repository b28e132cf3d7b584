/*
 * StateCollector is a flow collector that feeds each emitted value, as a Context2 frame, into the
 * CaptureSession2 it wraps. emit hands itself, the value and its continuation to dispatch, which
 * runs emitFrame synchronously and returns Unit, so the coroutine continues without suspending.
 * emitFrame records a value read from the frame on the session and resets the session's target
 * counter. It then decides whether the frame is skipped. Final frames go to handleFinalFrame, and
 * other frames that are not skipped go to handleFrame.
 */
package com.jallelor.sdk.floating

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val session: CaptureSession2,
    private val isReady: Boolean
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The block returns Unit rather than the suspension marker, so emit finishes in the
        // caller's frame and the continuation is never stored or resumed.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            dispatch(
                arrayOf(this, value, continuation),
                1761697709,
                -1761697709,
                System.identityHashCode(this)
            )
        }
    }

    companion object {
        /**
         * Both counters live in the companion, so every StateCollector shares them. Each
         * assignment to them takes % 128, which keeps them in 0..127.
         */
        private var roundCounter: Int = 1
        private var stepCounter: Int = 0

        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            selector: Int,
            key: Int,
            hash: Int
        ): Any? {
            // Only args is used, so selector, key and hash do not change the result.
            return emitFrame(args)
        }

        private fun emitFrame(args: Array<Any?>): Any? {
            // The cast throws ClassCastException for any emitted value that is not a Context2 or
            // null.
            val collector = args[0] as StateCollector
            val frame = args[1] as Context2?
            var counter = stepCounter
            roundCounter = (counter + 83) % 128
            CaptureSession2.updateLastValue(
                collector.session,
                Context2.dispatch(arrayOf<Any?>(frame), 1628561489, -1628561487, System.identityHashCode(frame)) as Int
            )

            // Target counter becomes the base count minus the session offset
            val target = CaptureSession2.targetCounter(collector.session)
            val base = CaptureSession2.baseCounter(collector.session).get()
            val offset = CaptureSession2.frameOffset(collector.session)
            // For example, base 10 and offset 3 set the target to 7. This reset runs for every
            // frame, before any skip decision.
            target.set(base - offset)

            // 1 = leave the frame alone, 0 = forward it to the session
            val skipFrame: Int
            // When the session is not at its required stage, the frame is forwarded
            // unconditionally. When it is at that stage, the frame is skipped if its queried value
            // is below the required stage or the deadline has passed. Otherwise it is forwarded
            // only when isReady is true.
            if (CaptureSession2.currentStage(collector.session) == CaptureSession2.requiredStage(collector.session)) {
                roundCounter = (stepCounter + 11) % 128
                if ((Context2.dispatch(arrayOf<Any?>(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int)
                    >= CaptureSession2.requiredStage(collector.session)
                ) {
                    counter = stepCounter + 115
                    roundCounter = counter % 128
                    val deadlinePassed: Boolean
                    if (counter % 2 == 0) {
                        val deadline = CaptureSession2.deadlineNanos(collector.session)
                        val now = System.nanoTime()
                        val zeroDivision = 31 / 0
                        deadlinePassed = deadline < now
                    } else {
                        deadlinePassed = CaptureSession2.deadlineNanos(collector.session) < System.nanoTime()
                    }
                    // The deadline is compared against System.nanoTime, so deadlineNanos must be
                    // on the same monotonic clock.
                    if (deadlinePassed) {
                        roundCounter = (stepCounter + 99) % 128
                        skipFrame = 1
                    } else {
                        counter = stepCounter + 59
                        roundCounter = counter % 128
                        if (counter % 2 == 0) {
                            val ready = collector.isReady
                            val zeroDivision = 75 / 0
                            if (ready) {
                                stepCounter = (roundCounter + 19) % 128
                                skipFrame = 0
                            } else {
                                roundCounter = (stepCounter + 99) % 128
                                skipFrame = 1
                            }
                        } else if (collector.isReady) {
                            stepCounter = (roundCounter + 19) % 128
                            skipFrame = 0
                        } else {
                            roundCounter = (stepCounter + 99) % 128
                            skipFrame = 1
                        }
                    }
                } else {
                    roundCounter = (stepCounter + 99) % 128
                    skipFrame = 1
                }
            } else {
                stepCounter = (roundCounter + 19) % 128
                skipFrame = 0
            }

            // A final frame takes this path whatever skipFrame says, and isReady is passed along
            // to the session.
            if ((Context2.dispatch(arrayOf<Any?>(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int) == 1) {
                stepCounter = (roundCounter + 9) % 128
                CaptureSession2.handleFinalFrame(collector.session, frame, collector.isReady)
                roundCounter = (stepCounter + 109) % 128
            } else {
                // With skipFrame 1, 1 xor 1 gives 0, so the frame is only queried again. With
                // skipFrame 0, the result is 1 and the frame reaches handleFrame.
                if ((skipFrame xor 1) != 1) {
                    Context2.dispatch(arrayOf<Any?>(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int
                    Context2.dispatch(arrayOf<Any?>(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int
                    counter = stepCounter + 119
                } else {
                    stepCounter = (roundCounter + 69) % 128
                    CaptureSession2.handleFrame(collector.session, frame)
                    counter = stepCounter + 17
                }
                roundCounter = counter % 128
            }
            val result = Unit
            stepCounter = (roundCounter + 53) % 128
            return result
        }
    }
}
