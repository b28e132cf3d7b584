package com.jallelor.sdk.flow2

import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.JalleLorSessionUIState
import com.jallelor.sdk.JalleLorUIState
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.model.SessionMessage
import com.jallelor.sdk.utils.WindowUtils
import host.ActivityHost
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The lifecycle overrides route all work through dispatch, each with an arrays of arguments and a
 * pair of integer keys. The companion counters are shared by every instance, because they live in
 * the companion object.
 */
open class CaptureActivity : AppCompatActivity(), ActivityHost {
    private var session: CaptureSession? = null

    override fun onResume() {
        // Both branches run the same four calls in the same order: super.onResume first, then
        // three dispatches, with the BlurOverlayView result resumed between them.
        val next = stepCount + 19
        // The remainder keeps stepParity in 0..127 while stepCount stays non-negative. Kotlin's %
        // keeps the sign of the left operand.
        stepParity = next % 128
        if (next % 2 == 0) {
            super.onResume()
            dispatch(arrayOf<Any?>(this), 909956510, -909956482, System.identityHashCode(this))
            (dispatch(arrayOf<Any?>(this), -1612906484, 1612906488,
                    System.identityHashCode(this)) as BlurOverlayView).onResume()
            dispatch(arrayOf<Any?>(this), 1081553659, -1081553647, System.identityHashCode(this))
            // Always throws ArithmeticException on this branch
            val trap = 29 / 0
        } else {
            super.onResume()
            dispatch(arrayOf<Any?>(this), 909956510, -909956482, System.identityHashCode(this))
            (dispatch(arrayOf<Any?>(this), -1612906484, 1612906488,
                    System.identityHashCode(this)) as BlurOverlayView).onResume()
            dispatch(arrayOf<Any?>(this), 1081553659, -1081553647, System.identityHashCode(this))
        }
        val current = stepParity
        val low = current and 9
        val mixed = -(-((current xor 9) or low))
        // This reduces to stepCount = (stepParity + 9) % 128, since (a or b) + (a and b) equals a
        // + b. For example, stepParity 5 gives 14, and 120 gives 1.
        stepCount = (((low or mixed)
                shl 1) - (mixed xor low)) % 128
    }

    override fun onStart() {
        val current = stepCount
        val low = current and 0x61
        // This reduces to (stepCount + 0x61) % 128. For example, stepCount 10 gives (10 + 97) %
        // 128 = 107, and 40 gives 137 % 128 = 9.
        stepParity = (low
                + ((current xor 0x61) or low)) % 128
        super.onStart()
        val session = this.session
        // The Started state is only emitted once a session is attached. With no session, only the
        // counters change.
        if (session != null) {
            (dispatch(arrayOfNulls<Any>(0), -63935485, 63935526, System.currentTimeMillis().toInt())
                    as MutableStateFlow<JalleLorSessionUIState>)
                    .b(JalleLorSessionUIState(session, JalleLorUIState.Started))
            val counter = stepParity
            val diff = counter xor 9
            val carry = (counter and 9) shl 1
            // Here diff is the xor and carry is the shifted and, so their sum is stepParity + 9.
            // For example, 107 gives 116.
            stepCount = ((diff and carry)
                    + (carry or diff)) % 128
        }
        val next = stepParity + 95
        // This assignment overwrites the value set inside the session branch. stepCount ends as
        // (stepParity + 95) % 128 on every path.
        stepCount = next % 128
        // An odd stepParity + 95, meaning an even stepParity, ends onStart with
        // NullPointerException after super.onStart has already run.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun onStop() {
        // Opaque predicate derived from the identity hash; both branches update the window first
        val hash = System.identityHashCode(this)
        val hashInv = hash.inv()
        val hashBits = hash.inv() and (hashInv or hash)
        val xored = 0xd83e4e16.toInt() xor hashBits
        val anded = hashBits and 0xd83e4e16.toInt()
        val combined = ((anded and xored) or (xored xor anded)).inv()
        val scaledA = -((-(-(((combined and 0x5400048) or ((combined.inv() and 0x5400048) or (combined and 0xfabfffb7.toInt()))) * 168))).inv())
        val offsetA = (0x5b417cfd xor scaledA) + ((scaledA and 0x5b417cfd) shl 1) - 1
        val scaledB = ((0xfabfffb7.toInt() and hashInv) or (hash and 0x5400048) or (0xfabfffb7.toInt() and hash)).inv() * 168
        val lowMask = 0x628df7a3 and hashInv
        val highMask = (0x628df7a3 or hashInv) and lowMask.inv()
        val merged = ((highMask and lowMask) or (highMask xor lowMask)).inv()
        val mergedXor = merged xor 0x98320814.toInt()
        val mergedAnd = merged and 0x98320814.toInt()
        val mergedAll = (mergedAnd and mergedXor) or (mergedXor xor mergedAnd)
        val maskedHash = ((hash and 0xdd7e4e5e.toInt()) or ((hashInv and 0xdd7e4e5e.toInt()) or (0x2281b1a1 and hash))).inv()
        // Both sides of the comparison use only identityHashCode(this), so the branch taken is
        // fixed for a given instance.
        val left = -2 - ((((scaledB.inv() and offsetA) or (offsetA.inv() and scaledB)) + ((scaledB and offsetA) shl 1) - (((maskedHash and mergedAll) or (mergedAll xor maskedHash)) * 168).inv()).inv())
        val hash2 = System.identityHashCode(this)
        val hash2Low = 0xd6ccd3b8.toInt() and hash2
        val hash2High = hash2Low.inv() and (0xd6ccd3b8.toInt() or hash2)
        val hash2Inv = hash2.inv()
        val hash2Merged = ((hash2Low and hash2High) or (hash2High xor hash2Low)).inv()
        val scaledC = ((hash2Merged and 0x399a10c4) or (0x399a10c4 xor hash2Merged)) * 262
        val sumC = (0x49d3dd50 xor scaledC) + ((scaledC and 0x49d3dd50) shl 1)
        val carryC = ((sumC xor 0xe6bb2f38.toInt()) or (sumC and 0xe6bb2f38.toInt())) shl 1
        val negC = -((0xe6bb2f38.toInt() and sumC.inv()) or (0x1944d0c7 and sumC))
        val sumD = (carryC and negC) + (negC or carryC)
        val invMerged = ((hash2Inv and 0xd6ccd3b8.toInt()) or (0xd6ccd3b8.toInt() xor hash2Inv)).inv()
        val blendE = (0xef77ef7f.toInt() and invMerged) or (invMerged.inv() and 0x10881080)
        val lowE = invMerged and 0x10881080
        val mergedE = (lowE and blendE) or (blendE xor lowE)
        val blendF = (0xd6edffbb.toInt() and mergedE) or (mergedE.inv() and 0x29120044)
        val lowF = mergedE and 0x29120044
        val scaledF = ((lowF and blendF) or (blendF xor lowF)) * 262
        val carryG = ((sumD xor scaledF) or (sumD and scaledF)) shl 1
        val negG = -((scaledF and sumD.inv()) or (scaledF.inv() and sumD))
        if (left <= ((carryG or negG) shl 1) - (negG xor carryG)) {
            val window: Window = this.window
            // The window is read again before the second WindowUtils call rather than reused. Both
            // calls pass the currentTimeMillis-derived key.
            WindowUtils.dispatch(arrayOf<Any?>(window), -1794783334, 1794783334, System.currentTimeMillis().toInt())
            val refreshedWindow: Window = this.window
            WindowUtils.dispatch(arrayOf<Any?>(refreshedWindow), 1646256968, -1646256966, System.currentTimeMillis().toInt())
            val session = this.session
            // The Ended state is only emitted when a session is attached, mirroring onStart.
            if (session != null) {
                (dispatch(arrayOfNulls<Any>(0), -63935485, 63935526, System.currentTimeMillis().toInt())
                        as MutableStateFlow<JalleLorSessionUIState>)
                        .b(JalleLorSessionUIState(session, JalleLorUIState.Ended))
                val counter = stepCount
                val diff = counter xor 0x4b
                // This reduces to (stepCount + 0x4b) % 128. For example, stepCount 60 gives 135 %
                // 128 = 7.
                stepParity = ((((counter
                        and 0x4b) or diff) shl 1) - diff) % 128
            }
            dispatch(arrayOf<Any?>(this), 480564905, -480564835, System.identityHashCode(this))
            // super.onStop runs after the Ended state is emitted and after the final dispatch, so
            // observers see Ended while the activity is still started.
            super.onStop()
            val counter = stepParity
            // sum is stepParity + 0x3e. Then inv() + (sum shl 1) equals sum - 1, because inv() is
            // -sum - 1. So next is stepParity + 61. For example, 7 gives 68.
            val sum = (counter xor 0x3e) + ((counter and 0x3e) shl 1)
            val next = sum.inv() + (sum shl 1)
            stepCount = next % 128
            // An odd next, which happens when stepParity is even, throws NullPointerException
            // after super.onStop has completed.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        // This path applies the same two window updates as the other branch. It then always
        // throws, without emitting Ended or calling super.onStop.
        val window: Window = this.window
        WindowUtils.dispatch(arrayOf<Any?>(window), -1794783334, 1794783334, System.currentTimeMillis().toInt())
        val refreshedWindow: Window = this.window
        WindowUtils.dispatch(arrayOf<Any?>(refreshedWindow), 1646256968, -1646256966, System.currentTimeMillis().toInt())
        throw NullPointerException()
    }

    private fun applyProgress(progress: Float) {
        dispatch(arrayOf<Any?>(this, progress), -1568445071, 1568445079, System.identityHashCode(this))
    }

    private fun applyScale(scale: Float) {
        dispatch(arrayOf<Any?>(this, scale), -1988621271, 1988621281, System.identityHashCode(this))
    }

    private fun levelFor(progress: Float): Int {
        // The result is cast to Int. A null or non-Int return throws.
        return (dispatch(arrayOf<Any?>(this, progress), -1713445535, 1713445596, System.identityHashCode(this)) as Int)
    }

    private fun handleStage(stage: SessionMessage.Progress.Stage) {
        dispatch(arrayOf<Any?>(this, stage), 1020559420, -1020559375, System.identityHashCode(this))
    }

    private fun handleProgress(progress: SessionMessage.Progress) {
        dispatch(arrayOf<Any?>(this, progress), 309584235, -309584167, System.identityHashCode(this))
    }

    private fun startCollecting(host: ActivityHost): Any? {
        return dispatch(arrayOf<Any?>(this, host), -108220103, 108220114, System.identityHashCode(this))
    }

    private fun reportCode(code: Int, detail: Int?) {
        // Unlike the other wrappers, this one passes code itself as the last dispatch argument
        // instead of the identity hash.
        dispatch(arrayOf<Any?>(this, code, detail), -1906104770, 1906104785, code)
    }

    private fun showMessage(title: String, message: String) {
        dispatch(arrayOf<Any?>(this, title, message), 185980241, -185980179, System.identityHashCode(this))
    }

    private fun handleResult(result: SessionMessage.Completion.Result) {
        dispatch(arrayOf<Any?>(this, result), 791181883, -791181834, System.identityHashCode(this))
    }

    private fun handleUpdate(update: SessionMessage.Progress.Update) {
        dispatch(arrayOf<Any?>(this, update), -1632820814, 1632820861, System.identityHashCode(this))
    }

    private fun handleCompletion(completion: SessionMessage.Completion) {
        dispatch(arrayOf<Any?>(this, completion), 1917261793, -1917261792, System.identityHashCode(this))
    }

    private fun render(state: CaptureState) {
        dispatch(arrayOf<Any?>(this, state), -1594301193, 1594301239, System.identityHashCode(this))
    }

    private fun processMessages(messages: List<SessionMessage>, completion: Continuation<Unit>): Any? {
        // This is a suspend-style helper that takes a Continuation explicitly. It returns whatever
        // dispatch yields, which may be a suspension marker.
        return dispatch(arrayOf<Any?>(this, messages, completion), 580757008, -580756964, System.identityHashCode(this))
    }

    private fun processInstruction(instruction: SessionMessage.Instruction, completion: Continuation<Unit>): Any? {
        return dispatch(arrayOf<Any?>(this, instruction, completion), 1666523159, -1666523129, System.identityHashCode(this))
    }

    companion object {
        // Control-flow counters updated around the lifecycle calls
        private var stepCount: Int = 0
        /**
         * Both counters are plain unsynchronised statics. Every CaptureActivity instance reads and
         * writes the same pair.
         */
        private var stepParity: Int = 0

        @JvmStatic
        private fun onFinished(activity: CaptureActivity) {
            // Companion helpers key dispatch with currentTimeMillis truncated to Int rather than
            // the identity hash.
            dispatch(arrayOf<Any?>(activity), 1969808989, -1969808986, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun onStateChanged(activity: CaptureActivity, state: CaptureState) {
            dispatch(arrayOf<Any?>(activity, state), 1910404629, -1910404615, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun uiControllerOf(activity: CaptureActivity): BlurOverlayView {
            // The result is cast unchecked to BlurOverlayView. onResume relies on the same kind of
            // cast.
            return dispatch(arrayOf<Any?>(activity), -1144323475, 1144323546,
                    System.currentTimeMillis().toInt()) as BlurOverlayView
        }

        @JvmStatic
        fun attachSession(activity: CaptureActivity, session: CaptureSession) {
            dispatch(arrayOf<Any?>(activity, session), 348707560, -348707503, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun launchCollecting(activity: CaptureActivity, host: ActivityHost): Any? {
            return dispatch(arrayOf<Any?>(activity, host), 646126159, -646126117, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun onVisibilityChanged(activity: CaptureActivity, visible: Boolean) {
            dispatch(arrayOf<Any?>(activity, visible), -1308658421, 1308658454, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun applyState(activity: CaptureActivity, state: CaptureState) {
            dispatch(arrayOf<Any?>(activity, state), -294238779, 294238829, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun onCancelled(activity: CaptureActivity) {
            dispatch(arrayOf<Any?>(activity), 891391439, -891391416, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun onViewClicked(activity: CaptureActivity, view: View) {
            dispatch(arrayOf<Any?>(activity, view), -1548251835, 1548251866, System.currentTimeMillis().toInt())
        }
    }
}
