package com.jallelor.sdk.flow2

import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.layout.LayoutHolder
import kotlin.jvm.internal.Intrinsics
import scope.ActivityScope

open class CaptureActivity : AppCompatActivity(), ActivityScope {
    private var buttonListener: ButtonListener? = null
    private var session: CaptureSession? = null
    private var binding: LayoutHolder? = null

    companion object {
        // Scrambled state that the obfuscated control flow reads and writes
        private var flowCounter = 0
        private var flowMirror = 0

        /**
         * Shows the cancel text and the advanced button only when the button listener allows it,
         * otherwise hides them
         */
        @JvmStatic
        private fun updateViewVisibility(os: Array<Any?>): Any? {
            // The advanced button is visible by default; only the else branch of the second
            // listener check hides it.
            var advancedVisibility = View.VISIBLE
            val activity = os[0] as CaptureActivity
            val seed = flowMirror
            val seedDiff = seed xor 0x41
            val seedDoubled = ((seed and 0x41) or seedDiff) shl 1
            val seedNegated = -seedDiff
            // Kotlin's % keeps the dividend's sign, so these state values stay between -127 and
            // 127 and are not always positive.
            flowCounter = ((seedDoubled xor seedNegated) + ((seedDoubled and seedNegated) shl 1)) % 128
            val cancelButton: View = dispatch(
                arrayOf<Any?>(activity), -233736704, 233736711, System.identityHashCode(activity)
            ) as AppCompatTextView
            var listener = activity.buttonListener
            if (listener == null) {
                val state = flowCounter
                val common = state and 0x5b
                flowMirror = (common - ((state xor 0x5b) or common).inv() - 1) % 128
                Intrinsics.w("")
                val next = flowCounter
                val low = next and 0x25
                val high = (next or 0x25) and low.inv()
                val carry = low shl 1
                flowMirror = (((high or carry) shl 1) - (high xor carry)) % 128
                // With no listener, null is passed on to ButtonListener.dispatch below. The
                // visibility then depends on how that call treats null.
                listener = null
            } else {
                val state = flowMirror
                flowCounter = (((state or 0x77) shl 1) - (state xor 0x77)) % 128
            }
            val cancelVisibility: Int
            if (ButtonListener.dispatch(
                    arrayOf<Any?>(listener), 1833783977, -1833783959, System.identityHashCode(listener)
                ) as Boolean
            ) {
                val state = flowCounter
                val sum = ((state or 0x46) shl 1) - (state xor 0x46)
                val next = (sum.inv() + (sum shl 1)) % 128
                flowMirror = next
                val diff = (next and 9.inv()) or (next.inv() and 9)
                val carry = (next and 9) shl 1
                flowCounter = ((diff xor carry) + ((carry and diff) shl 1)) % 128
                cancelVisibility = View.VISIBLE
            } else {
                val state = flowCounter
                flowMirror = ((state and 0x36) + (state or 0x36) - 1) % 128
                // INVISIBLE rather than GONE keeps the cancel text's layout space, so the
                // surrounding views do not shift.
                cancelVisibility = View.INVISIBLE
            }
            cancelButton.visibility = cancelVisibility

            val advancedButton = dispatch(
                arrayOf<Any?>(activity), 1414864229, -1414864164, System.identityHashCode(activity)
            ) as ImageView
            var advancedListener = activity.buttonListener
            if (advancedListener == null) {
                val state = flowMirror + 75
                flowCounter = state % 128
                // When there is no listener and the state sum is odd, this throws before the
                // advanced button's visibility is set. The cancel text has already been updated by
                // then.
                if (state % 2 != 0) {
                    Intrinsics.w("")
                    throw NullPointerException()
                }
                Intrinsics.w("")
                advancedListener = null
            } else {
                flowMirror = (flowCounter + 15) % 128
            }
            if (ButtonListener.dispatch(
                    arrayOf<Any?>(advancedListener), 1833783977, -1833783959,
                    System.identityHashCode(advancedListener)
                ) as Boolean
            ) {
                val state = flowMirror
                val merged = state or 0x29
                val next = ((merged shl 1) - ((state and 0x29).inv() and merged)) % 128
                flowCounter = next
                flowMirror = ((((next xor 0xd) or (next and 0xd)) shl 1) -
                        ((0xd and next.inv()) or (next and 0xd.inv()))) % 128
            } else {
                val state = flowCounter
                val diff = (state and 0x49.inv()) or (state.inv() and 0x49)
                val carry = (state and 0x49) shl 1
                flowMirror = (((diff or carry) shl 1) - (carry xor diff)) % 128
                advancedVisibility = View.INVISIBLE
            }
            // The advanced button is updated after the cancel text, and each reads buttonListener
            // separately. A listener change between the two reads can leave them out of step.
            advancedButton.visibility = advancedVisibility
            val tail = flowMirror
            val tailSum = (tail xor 0x66) + ((tail and 0x66) shl 1) - 1
            flowCounter = tailSum % 128
            if (tailSum % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun setSession(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            // A null session is accepted and clears any previously stored one.
            val session = os[1] as CaptureSession?
            val state = flowMirror
            val common = state and 0x6d
            val sum = common + ((state xor 0x6d) or common)
            val next = sum % 128
            flowCounter = next
            val parity = sum % 2
            // The session is stored before the parity check, so it stays assigned even when the
            // check below throws.
            activity.session = session
            if (parity != 0) {
                throw NullPointerException()
            }
            val low = next and 0x29
            val high = (next xor 0x29) or low
            flowMirror = ((low xor high) + ((low and high) shl 1)) % 128
            return null
        }

        /**
         * Scales the screen size by the given factor (width based in portrait, height based
         * otherwise) and returns the vertical offset that centres it, plus a tenth of it
         */
        @JvmStatic
        private fun computeScaledDimension(os: Array<Any?>): Any? {
            val activity: AppCompatActivity = os[0] as CaptureActivity
            // The factor may arrive as any Number type; it is widened to Float before it scales
            // the pixel sizes.
            val factor = (os[1] as Number).toFloat()
            val state = flowMirror
            val common = state and 0x5b
            val sum = ((state or 0x5b) and common.inv()) - (common shl 1).inv() - 1
            flowCounter = sum % 128
            val displayMetrics: DisplayMetrics
            val portrait: Boolean
            if (sum % 2 != 0) {
                displayMetrics = activity.resources.displayMetrics
                val widthPixels = displayMetrics.widthPixels
                val heightPixels = displayMetrics.heightPixels
                // always throws ArithmeticException
                val guard = 35 / 0
                portrait = widthPixels < heightPixels
            } else {
                displayMetrics = activity.resources.displayMetrics
                portrait = displayMetrics.widthPixels < displayMetrics.heightPixels
            }
            val size: Int
            if (portrait) {
                val mirror = flowMirror
                val low = mirror and 0x61
                val high = (mirror or 0x61) and low.inv()
                val carry = low shl 1
                val next = (((high or carry) shl 1) - (high xor carry)) % 128
                flowCounter = next
                // Portrait size is width × factor × 4/3. For example, width 1080 and factor 0.5
                // give (1080 × 0.5 × 1.3333334).toInt() = 720.
                size = (displayMetrics.widthPixels * factor * 1.3333334f).toInt()
                flowMirror = (((next or 0x3a) shl 1) - (next xor 0x3a) - 1) % 128
            } else {
                // Landscape uses the height alone, with no 4/3 stretch. For example, height 1080
                // and factor 0.5 give 540.
                size = (displayMetrics.heightPixels * factor).toInt()
                val counter = flowCounter
                val doubled = (counter or 0x65) shl 1
                val negated = -(counter xor 0x65)
                flowMirror = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
            }
            // Both halves are integer-divided, so odd values round toward zero. With height 2400
            // and size 720, top is 1200 - 360 = 840.
            val top = displayMetrics.heightPixels / 2 - size / 2
            // The division happens before the multiplication, so the margin is rounded down to a
            // multiple of 10. For example, 725 / 100 * 10 = 70, not 72.5, and any size below 100
            // gives a margin of 0.
            val margin = size / 100 * 10
            val tail = flowCounter
            val tailLow = tail and 0x4f
            flowMirror = (((tail or 0x4f) and tailLow.inv()) + (tailLow shl 1)) % 128
            // For width 1080, height 2400 and factor 0.5, this returns 840 + 70 = 910. The result
            // can be negative when the scaled size is taller than the screen.
            return top + margin
        }

        @JvmStatic
        private fun getStatusText(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            var state = flowMirror
            val diff = state xor 0x2b
            flowCounter = ((((state and 0x2b) or diff) shl 1) - diff) % 128
            var holder = activity.binding
            if (holder == null) {
                state += 4
                flowCounter = (state.inv() + (state shl 1)) % 128
                Intrinsics.w("")
                flowMirror = (flowCounter + 21) % 128
                holder = null
            } else {
                System.identityHashCode(activity)
                System.identityHashCode(activity)
            }
            // With no binding, holder is null here and !! throws NullPointerException. Callers
            // must set the binding before asking for the status text.
            val statusText: AppCompatTextView = holder!!.statusText
            val counter = flowCounter
            val sum = ((counter and 0x2f.inv()) or (counter.inv() and 0x2f)) - ((counter and 0x2f) shl 1).inv() - 1
            flowMirror = sum % 128
            if (sum % 2 == 0) {
                // always throws ArithmeticException
                val guard = 77 / 0
            }
            // The view is returned only when the parity check above does not divide by zero.
            return statusText
        }

        @JvmStatic
        private fun getLabelText(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val state = flowCounter
            flowMirror = ((state and 0x11) + (state or 0x11)) % 128
            var holder = activity.binding
            if (holder == null) {
                val diff = state xor 0x3d
                val doubled = ((state and 0x3d) or diff) shl 1
                val negated = -diff
                flowMirror = ((doubled and negated) + (negated or doubled)) % 128
                Intrinsics.w("")
                val counter = flowCounter
                val merged = counter or 0x1f
                flowMirror = ((merged shl 1) - ((counter and 0x1f).inv() and merged)) % 128
                holder = null
            } else {
                flowMirror = (((state or 0x31) shl 1) - (state xor 0x31)) % 128
            }
            // As with the status text, a missing binding makes !! throw NullPointerException.
            val labelText: AppCompatTextView = holder!!.labelText
            val mirror = flowMirror
            val sum = (mirror xor 0x6b) + ((mirror and 0x6b) shl 1)
            flowCounter = sum % 128
            if (sum % 2 != 0) {
                // always throws ArithmeticException
                val guard = 43 / 0
            }
            // The label view is returned only on an even state sum; an odd sum throws first.
            return labelText
        }
    }
}
