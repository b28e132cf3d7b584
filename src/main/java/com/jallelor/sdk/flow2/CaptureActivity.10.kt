package com.jallelor.sdk.flow2

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import callback.CaptureCallback
import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.protected_.FaceOverlayView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow

open class CaptureActivity : AppCompatActivity(), CaptureCallback {

    companion object {

        // Rolling values that decide between branches; every member steps them.
        private var branchSeed = 0
        private var branchState = 0

        @JvmStatic
        @Suppress("DiscouragedApi")
        private fun getStatusBarHeight(os: Array<Any?>): Any? {
            var height = 0
            val activity: AppCompatActivity = os[0] as CaptureActivity
            val seed = branchSeed
            // This is an add of seed and 0x33 written with xor, and and shift. For example, seed 0
            // gives 0x33 = 51, which is odd, so the else path runs.
            val step = ((seed and 0x33.inv()) or (seed.inv() and 0x33)) + ((seed and 0x33) shl 1)
            branchState = step % 128
            val identifier: Int
            // Both branches do the same lookup. The parity only decides which copy runs, so the
            // height is the same on either path.
            if (step % 2 == 0) {
                identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the system dimen is absent. The height then stays 0
                // and branchSeed is left unchanged.
                if (identifier > 0) {
                    height = activity.resources.getDimensionPixelSize(identifier)
                    val state = branchState
                    branchSeed = (-2 - ((state xor 0x24) + ((state and 0x24) shl 1)).inv()) % 128
                }
            } else {
                identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) {
                    height = activity.resources.getDimensionPixelSize(identifier)
                    val state = branchState
                    branchSeed = (-2 - ((state xor 0x24) + ((state and 0x24) shl 1)).inv()) % 128
                }
            }
            val current = branchState
            val low = current and 0x4f
            val high = current or 0x4f
            val next = (low xor high) + ((high and low) shl 1)
            branchSeed = next % 128
            // The state is re-stepped by adding 0x4f. An odd sum throws a NullPointerException,
            // even after a height was found.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return height
        }

        @JvmStatic
        private fun createStateFlow(os: Array<Any?>): Any? {
            // The state advances by a fixed 59 modulo 128 before the flow is created. For example,
            // state 10 gives 69.
            branchSeed = (branchState + 59) % 128
            val flow = CoroutineHelper.dispatch(
                arrayOf<Any?>(), 705653992, -705653987, System.currentTimeMillis().toInt()
            ) as MutableStateFlow
            val seed = branchSeed
            val low = seed and 0x65
            val high = -(-(seed or 0x65))
            val next = (low xor high) + ((high and low) shl 1)
            branchState = next % 128
            // An even next value divides by zero, so ArithmeticException is thrown and the flow is
            // never returned.
            if (next % 2 == 0) {
                val quotient = 72 / 0
            }
            return flow
        }

        @JvmStatic
        private fun bindCallback(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val callback = os[1] as CaptureCallback
            // The seed must be stepped before the dispatch, because the later parity test reads
            // branchState rather than this value.
            branchSeed = (branchState + 5) % 128
            val result = dispatch(
                arrayOf<Any?>(activity, callback), -108220103, 108220114, System.identityHashCode(activity)
            )
            val state = branchState
            val next = (state xor 0x77) + ((state and 0x77) shl 1)
            branchSeed = next % 128
            // Adding 0x77 flips the low bit, so an even state gives an odd value here and the call
            // throws after the dispatch has already run.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        @JvmStatic
        private fun collectEvents(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val events = os[1] as List<*>
            @Suppress("UNCHECKED_CAST")
            val continuation = os[2] as Continuation<Unit>
            val state = branchState
            val common = state and 0x2d
            branchSeed = (common + ((state xor 0x2d) or common)) % 128
            val startSeed = branchSeed
            branchState = (((startSeed or 0x2f) shl 1) - (startSeed xor 0x2f)) % 128

            // The body runs as its own coroutine that completes into the caller's continuation.
            val body: suspend () -> Unit = {
                val iterator = events.iterator()
                val initSeed = branchSeed
                val initShifted = ((initSeed xor 0x7b) or (initSeed and 0x7b)) shl 1
                val initNegated = -((initSeed.inv() and 0x7b) or (initSeed and 0x7b.inv()))
                branchState = ((initShifted xor initNegated) + ((initNegated and initShifted) shl 1)) % 128

                while (iterator.hasNext()) {
                    val loopSeed = branchSeed
                    val loopMixed = loopSeed or 0x23
                    val loopStep = (loopMixed shl 1) - ((loopSeed and 0x23).inv() and loopMixed)
                    branchState = loopStep % 128
                    if (loopStep % 2 == 0) {
                        // On an even step, one element is consumed and a NullPointerException ends
                        // the coroutine. That exception reaches the caller's continuation.
                        val isBranch = iterator.next() as Animations is Animations.Branch
                        throw NullPointerException()
                    }
                    // The cast is unchecked against the list type, so an element that is not
                    // Animations fails here with ClassCastException.
                    val event = iterator.next() as Animations
                    // Branch events skip this block and reach the shared dispatch below. GpaEffect
                    // suspends, Event is dispatched, and anything else only steps the state.
                    if (event !is Animations.Branch) {
                        if (event is Animations.GpaEffect) {
                            val effectSeed = branchSeed
                            val effectSum = (effectSeed xor 0x7e) + ((effectSeed and 0x7e) shl 1)
                            branchState = (effectSum.inv() + (effectSum shl 1)) % 128
                            // The resume handle goes into the dispatched call. If that call
                            // returns COROUTINE_SUSPENDED, the loop waits here until the handle is
                            // resumed. Any other value lets the loop go on at once.
                            suspendCoroutineUninterceptedOrReturn<Any?> { resume ->
                                val outcome = dispatch(
                                    arrayOf<Any?>(activity, event, resume), 1666523159, -1666523129,
                                    System.identityHashCode(activity)
                                )
                                if (outcome === COROUTINE_SUSPENDED) {
                                    val suspendSeed = branchSeed
                                    branchState =
                                        ((((suspendSeed or 0xc) shl 1) - (suspendSeed xor 0xc)) - 1) % 128
                                }
                                outcome
                            }
                            val resumeSeed = branchSeed
                            val resumeLow = resumeSeed and 0x55
                            val resumeHigh = -(-((resumeSeed xor 0x55) or resumeLow))
                            branchState = ((resumeLow xor resumeHigh) + ((resumeHigh and resumeLow) shl 1)) % 128
                            continue
                        }
                        if (event is Animations.Event) {
                            val eventSeed = branchSeed
                            val eventCommon = eventSeed and 5
                            val eventDiff = (eventSeed or 5) and eventCommon.inv()
                            val eventCarry = -(-(eventCommon shl 1))
                            branchState = ((eventDiff xor eventCarry) + ((eventDiff and eventCarry) shl 1)) % 128
                            dispatch(
                                arrayOf<Any?>(activity, event), 309584235, -309584167,
                                System.identityHashCode(activity)
                            )
                            val afterSeed = branchSeed
                            branchState = (((afterSeed or 0x23) shl 1) - (afterSeed xor 0x23)) % 128
                        }
                        val skipState = branchState
                        val skipFlipped = skipState xor 0x2b
                        val skipShifted = ((skipState and 0x2b) or skipFlipped) shl 1
                        val skipNegated = -skipFlipped
                        branchSeed = ((skipShifted xor skipNegated) + ((skipShifted and skipNegated) shl 1)) % 128
                        continue
                    }
                    val branchCurrent = branchState
                    val branchFlipped = (branchCurrent and 0x65.inv()) or (branchCurrent.inv() and 0x65)
                    val branchDoubled = -(-((branchCurrent and 0x65) shl 1))
                    val branchStep = ((branchFlipped or branchDoubled) shl 1) - (branchDoubled xor branchFlipped)
                    branchSeed = branchStep % 128
                    // On an odd step the event is still dispatched before the division by zero
                    // throws ArithmeticException, so the side effect happens either way.
                    if (branchStep % 2 != 0) {
                        dispatch(
                            arrayOf<Any?>(activity, event), 1917261793, -1917261792,
                            System.identityHashCode(activity)
                        )
                        val quotient = 80 / 0
                        continue
                    }
                    dispatch(
                        arrayOf<Any?>(activity, event), 1917261793, -1917261792,
                        System.identityHashCode(activity)
                    )
                }
                branchState = (-2 - (branchSeed + 14).inv()) % 128
            }
            // The body may finish synchronously. In that case its result comes back here;
            // otherwise COROUTINE_SUSPENDED is returned, and the caller's continuation is resumed
            // once the loop ends.
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        @JvmStatic
        private fun setupOverlay(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val startAnimation = os[1] as Animations.Event.HovalAnimation
            val overlay = dispatch(
                arrayOf<Any?>(activity), 2005536321, -2005536312, System.identityHashCode(activity)
            ) as FaceOverlayView
            // A fresh anonymous object is passed with each call, so no two overlay setups share
            // this argument.
            val endAnimationAction = object {}
            // When the animation ends, startCapture runs on the same activity that was taken from
            // os[0].
            val onEnd = Runnable { startCapture(activity) }
            val drawRes = Animations.Event.HovalAnimation.dispatch(
                arrayOf<Any?>(startAnimation), 1327005980, -1327005980, System.identityHashCode(startAnimation)
            ) as Int
            val totalFrames = Animations.Event.HovalAnimation.dispatch(
                arrayOf<Any?>(startAnimation), 272766322, -272766318, System.identityHashCode(startAnimation)
            ) as Int
            // drawRes is passed both as an argument and as the last dispatch value. It must
            // already be an Int, or the cast above fails first.
            FaceOverlayView.dispatch(
                arrayOf<Any?>(overlay, endAnimationAction, onEnd, drawRes, totalFrames), -248362606,
                248362639, drawRes
            )
            val next = branchSeed + 1
            branchState = next % 128
            // The return value is always null. An even next value throws ArithmeticException after
            // the overlay has already been configured.
            if (next % 2 == 0) {
                val quotient = 87 / 0
            }
            return null
        }

        @JvmStatic
        private fun createStatusView(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val seed = branchSeed
            val step = (((seed xor 7) or (seed and 7)) shl 1) - ((7 and seed.inv()) or (seed and 7.inv()))
            branchState = step % 128
            val parity = step % 2
            val args = arrayOfNulls<Any>(1)
            val view: AppCompatTextView
            // Both paths create the view the same way. The even path then throws
            // ArithmeticException, so the view is only returned on an odd step.
            if (parity == 0) {
                args[0] = activity
                view = dispatch(args, -233736704, 233736711, System.identityHashCode(activity)) as AppCompatTextView
                val quotient = 99 / 0
            } else {
                args[0] = activity
                view = dispatch(args, -233736704, 233736711, System.identityHashCode(activity)) as AppCompatTextView
            }
            return view
        }
    }
}
