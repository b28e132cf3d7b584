package com.jallelor.sdk.flow2

import Db.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import Db.DispatcherProvider
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.utils.UiUtils
import kotlinx.coroutines.flow.MutableStateFlow

open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    /**
     * This flag is exposed through busyFlowOf. As a StateFlow it always holds a current value,
     * which starts out false.
     */
    private val busyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    companion object {
        // Counters stepped on every call; the parity of the stepped value picks the branch taken.
        private var stateIndex: Int = 0

        private var tempState: Int = 0

        // Moves the message view to the computed top margin and caps its width at 90% of the screen.
        @JvmStatic
        private fun positionMessage(args: Array<Any?>): Any? {
            val activity: AppCompatActivity = args[0] as CaptureActivity
            val value = (args[1] as Number).toFloat()
            val seed = stateIndex
            val low = seed and 9
            val stepped = ((seed xor 9 or low) shl 1) - ((seed or 9) and low.inv())
            // Both counters are kept as remainders of 128 after every step.
            tempState = stepped % 128
            if (stepped % 2 == 0) {
                dispatch(arrayOf<Any?>(activity, value), -1713445535, 1713445596,
                    System.identityHashCode(activity)) as Int
                (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                    System.identityHashCode(activity)) as AppCompatTextView).layoutParams
                throw NullPointerException()
            }
            // The top margin is computed from the activity and the float passed in args[1], and is
            // applied before the width cap.
            val topMargin = dispatch(arrayOf<Any?>(activity, value), -1713445535, 1713445596,
                System.identityHashCode(activity)) as Int
            val params: ViewGroup.MarginLayoutParams = (dispatch(arrayOf<Any?>(activity), 1402287128,
                -1402287064, System.identityHashCode(activity)) as AppCompatTextView).layoutParams as FrameLayout.LayoutParams
            params.topMargin = topMargin
            (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064, System.identityHashCode(activity)) as AppCompatTextView)
                .layoutParams = params
            (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064, System.identityHashCode(activity)) as AppCompatTextView)
                .maxWidth = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
            val next = stateIndex
            val masked = next and 0x17
            tempState = (masked - (next xor 0x17 or masked).inv() - 1) % 128
            return null
        }

        @JvmStatic
        private fun applyToWindow(args: Array<Any?>): Any? {
            val activity: Activity = args[0] as CaptureActivity
            val value = (args[1] as Number).toFloat()
            val stepped = tempState + 85
            stateIndex = stepped % 128
            if (stepped % 2 != 0) {
                val window: Window = activity.window
                // The window and the float from args[1] are handed on together. Whatever is
                // applied to the window depends only on that value.
                UiUtils.dispatch(arrayOf<Any?>(window, value), -83394852, 83394853, System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            val window: Window = activity.window
            UiUtils.dispatch(arrayOf<Any?>(window, value), -83394852, 83394853, System.currentTimeMillis().toInt())
            tempState = (stateIndex + 95) % 128
            return null
        }

        // Shows the text (announcing the second one for accessibility when given), or clears and hides the view when the text is empty.
        @JvmStatic
        private fun updateMessage(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val textView = args[1] as TextView
            val text: CharSequence? = args[2] as String?
            val announcement: CharSequence? = args[3] as String?
            val seed = stateIndex
            val orred = seed or 0x27
            val doubled = orred shl 1
            val negated = -((seed and 0x27).inv() and orred)
            val stepped = ((doubled or negated) shl 1) - (negated xor doubled)
            tempState = stepped % 128
            run showText@{
                if (stepped % 2 == 0) {
                    val fault = 19 / 0
                    if (text == null) {
                        return@showText
                    }
                } else if (text == null) {
                    return@showText
                }
                // Only non-empty text reaches this block. A null or empty text falls through to
                // the clearing steps below instead.
                if (text.length != 0) {
                    val base = stateIndex
                    val mixed = (((base or 0x37) shl 1) - (base xor 0x37)) % 128
                    tempState = mixed
                    val hasAnnouncement: Int
                    if (announcement != null) {
                        val low = base and 0xd
                        val next = (((base or 0xd) and low.inv()) + (low shl 1)) % 128
                        tempState = next
                        stateIndex = ((next and 0x6b) + (next or 0x6b)) % 128
                        hasAnnouncement = 1
                    } else {
                        val low = mixed and 0x47
                        val high = -(-(mixed or 0x47))
                        stateIndex = (((low or high) shl 1) - (low xor high)) % 128
                        hasAnnouncement = 0
                    }
                    // The message view fetched here is the one whose accessibility importance is
                    // set. The text itself goes to the textView passed in args[1].
                    val messageView: View = dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                        System.identityHashCode(activity)) as AppCompatTextView
                    val importance: Int
                    if (hasAnnouncement != 0) {
                        val current = tempState
                        stateIndex = (((current or 0xa) shl 1) - (current xor 0xa) - 1) % 128
                        importance = 1
                    } else {
                        val current = tempState
                        stateIndex = ((current and 0x31.inv() or (current.inv() and 0x31)) - ((current and 0x31) shl 1).inv() - 1) % 128
                        importance = 2
                    }
                    // With an announcement the view is marked IMPORTANT_FOR_ACCESSIBILITY_YES (1);
                    // without one it is marked NO (2), so screen readers skip a message that has
                    // nothing to announce.
                    messageView.importantForAccessibility = importance
                    textView.text = text
                    if (hasAnnouncement != 0) {
                        val current = stateIndex
                        val flipped = current xor 0x1f
                        val carry = -(-((current and 0x1f) shl 1))
                        tempState = ((flipped xor carry) + ((flipped and carry) shl 1)) % 128
                        run announce@{
                            if (announcement != null) {
                                val next = (current and 0x25) + (current or 0x25)
                                tempState = next % 128
                                if (next % 2 == 0) {
                                    // An empty announcement skips the spoken announcement, but the
                                    // text still becomes visible below.
                                    val length = announcement.length
                                    val fault = 86 / 0
                                    if (length == 0) {
                                        return@announce
                                    }
                                } else if (announcement.length == 0) {
                                    return@announce
                                }
                                val last = tempState
                                stateIndex = (last + 69) % 128
                                stateIndex = ((last and 0x40) + (last or 0x40) - 1) % 128
                                // This call runs before the announcement, so whatever it prepares
                                // on the activity is in place when announceForAccessibility fires.
                                dispatch(arrayOf<Any?>(activity), 909956510, -909956482, System.identityHashCode(activity))
                                (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                                    System.identityHashCode(activity)) as AppCompatTextView).announceForAccessibility(announcement)
                                val after = stateIndex
                                val shared = after and 0x59
                                val distinct = (after or 0x59) and shared.inv()
                                val shifted = -(-(shared shl 1))
                                tempState = ((distinct xor shifted) + ((distinct and shifted) shl 1)) % 128
                                // 0 is View.VISIBLE. After an announcement the method returns
                                // here, so the shared visibility step below is not reached twice.
                                textView.visibility = 0
                                stateIndex = (tempState + 43) % 128
                                return null
                            }
                        }
                        val after = stateIndex
                        val shared = after and 0x7b
                        val combined = after xor 0x7b or shared
                        tempState = (((shared or combined) shl 1) - (combined xor shared)) % 128
                    }
                    // This is the path for text without an announcement, or with an empty one. The
                    // view is shown the same way as after an announcement.
                    textView.visibility = 0
                    stateIndex = (tempState + 43) % 128
                    return null
                }
            }
            val current = tempState
            stateIndex = ((current xor 0x44) + ((current and 0x44) shl 1) - 1) % 128
            stateIndex = ((current xor 0x3d) + ((current and 0x3d) shl 1)) % 128
            // Both text and contentDescription are cleared, so an accessibility service cannot
            // read out a stale message from a hidden view.
            textView.text = ""
            textView.contentDescription = ""
            // 4 is View.INVISIBLE rather than GONE. The view keeps its space, so the layout around
            // it does not shift when a message is cleared.
            textView.visibility = 4
            val after = stateIndex
            val flipped = after and 0x49.inv() or (after.inv() and 0x49)
            val carry = (after and 0x49) shl 1
            tempState = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
            return null
        }

        @JvmStatic
        private fun launchOnMain(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            // The main block runs on the main dispatcher, with the activity as its coroutine
            // scope. Its lifetime is therefore tied to that scope rather than to this call.
            CoroutineLauncher.launch(activity, DispatcherProvider.main(), null, MainBlock(activity, null), 2, null)
            val seed = stateIndex
            val low = seed and 9
            val combined = seed xor 9 or low
            val stepped = ((low or combined) shl 1) - (combined xor low)
            tempState = stepped % 128
            if (stepped % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun busyFlowOf(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val stepped = stateIndex + 19
            tempState = stepped % 128
            val parity = stepped % 2
            // The busy flag starts out false and is shared through this StateFlow. Collectors see
            // only the latest value, never a queue of changes.
            val flow = activity.busyFlow
            if (parity == 0) {
                throw NullPointerException()
            }
            return flow
        }
    }
}
