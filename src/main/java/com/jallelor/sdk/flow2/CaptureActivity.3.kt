package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import Db.g_2
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.f0_2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.session.FlowSessionScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Activity whose work is routed through the static dispatch below. Each step takes the activity as
 * args[0] and casts it, so a wrong argument type fails with ClassCastException.
 */
open class CaptureActivity : AppCompatActivity(), CoroutineScope {
    private var presenter: FlowSessionScope? = null
    private var orientation: Orientation? = null
    private var counter = 0
    private var binding: LayoutHolder? = null
    /**
     * Starts as true. Step 52 hands out this same holder rather than a copy of its value.
     */
    private val foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    companion object {
        // stateIndex3 and tempState are only ever read to compute each other. Each update ends in
        // % 128, which on Kotlin Int keeps the sign, so the values stay within -127..127.
        private var stateIndex3 = 0
        private var tempState = 0

        // Runs the step numbered selector + seedA; seedB does not change which step runs.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, seedA: Int, seedB: Int): Any? {
            val notSeedA = seedA.inv()
            val mixed = notSeedA or selector
            var visibility = 3
            var result: Any? = null
            // Only this sum picks the branch, and any value without its own case falls through to
            // resolveTarget. Reordering or renumbering cases changes which method each caller
            // reaches.
            when (selector * 624 + seedA * -622 + (mixed or seedB).inv() * 623
                    + ((seedA or selector.inv()).inv() or seedB.inv()) * -623
                    + ((selector or seedB).inv() or (mixed.inv() or (notSeedA or seedB).inv())) * 623) {
                1 -> result = handleEvent(args)
                2 -> result = getSessionData(args)
                3 -> result = requestCameraPermission(args)
                4 -> result = getFrameView(args)
                5 -> result = setupViews(args)
                6 -> result = applyFilterStyle(args)
                7 -> result = getHeaderView(args)
                8 -> result = configureWindow(args)
                9 -> result = getOverlayView(args)
                10 -> result = applyBannerLayout(args)
                11 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val scope = args[1] as CoroutineScope
                    // All launches here use the scope passed in args[1], not the activity. Their
                    // lifetime follows that scope.
                    g_2.d(scope, Dispatchers.Default, null, OrientationCollector(captureActivity, null), 2, null)
                    g_2.d(scope, Dispatchers.Default, null, CollectAndEmitAction(captureActivity, null), 2, null)
                    g_2.d(scope, Dispatchers.Default, null, CreateCoroutineAction(captureActivity, null), 2, null)
                    val presenter = captureActivity.presenter
                    // A missing presenter throws UninitializedPropertyAccessException with an
                    // empty message. The two lines after the throw never run.
                    if (presenter == null) {
                        val st = tempState
                        val a = st xor 0x39
                        val b = -(-((st and 0x39) shl 1))
                        stateIndex3 = ((a and b) + (b or a)) % 128
                        throw UninitializedPropertyAccessException("")
                        val c = stateIndex3
                        tempState = (((c or 0x1f) shl 1) - (c xor 0x1f)) % 128
                    } else {
                        val st = tempState
                        val a = st xor 0x2f
                        val b = -(-((st and 0x2f) shl 1))
                        stateIndex3 = ((a and b) + (b or a)) % 128
                    }
                    // Reached only with a non-null presenter, because the null path has already
                    // thrown.
                    presenter.touchState()
                    // These launches start in the order written after touchState. The result of
                    // this step is whatever the last launch returns.
                    g_2.d(scope, Dispatchers.Default, null, SeedAction(captureActivity, null), 2, null)
                    g_2.d(scope, Dispatchers.Default, null, BreakAction(captureActivity, null), 2, null)
                    g_2.d(scope, Dispatchers.Default, null, DispatchStateAction(captureActivity, null), 2, null)
                    g_2.d(scope, Dispatchers.Default, null, VoidAction(captureActivity, null), 2, null)
                    result = g_2.d(scope, Dispatchers.Default, null, SequenceAction(captureActivity, null), 2, null)
                    stateIndex3 = (-2 - (tempState + 18).inv()) % 128
                }
                12 -> {
                    val captureActivity = args[0] as CaptureActivity
                    // The window and the insets controller both come from the same activity.
                    // Calling this before the activity has a window or root frame would fail.
                    f0_2.b(captureActivity.window, false)
                    val compat = WindowInsetsControllerCompat(captureActivity.window, captureActivity.getRootFrame())
                    compat.a(WindowInsetsCompat.l_2.h())
                    compat.e(2)
                    val st = tempState
                    val a = st and 0x2d
                    val b = (st or 0x2d) and a.inv()
                    val c = -(-(a shl 1))
                    stateIndex3 = (((b or c) shl 1) - (b xor c)) % 128
                }
                13 -> result = showMessage(args)
                14 -> result = onCharResult(args)
                15 -> {
                    val context: Context = args[0] as CaptureActivity
                    val resId = (args[1] as Number).toInt()
                    val number = args[2] as Int?
                    val st = stateIndex3
                    val a = st and 0x69
                    val b = st or 0x69
                    tempState = ((a xor b) + ((b and a) shl 1)) % 128
                    // getString throws Resources.NotFoundException for an unknown id. In that case
                    // the nested dispatch is never reached.
                    val string = context.getString(resId)
                    val s: String?
                    if (number == null) {
                        val c = stateIndex3
                        val d = c and 0x43
                        val e = ((((c xor 0x43) or d) shl 1) - ((c or 0x43) and d.inv())) % 128
                        tempState = e
                        stateIndex3 = (((e or 0xc) shl 1) - (e xor 0xc) - 1) % 128
                        s = null
                    } else {
                        s = context.getString(number)
                        val c = stateIndex3
                        val d = (c or 0x53) shl 1
                        val e = -((0x53 and c.inv()) or (c and 0x53.inv()))
                        tempState = ((d xor e) + ((e and d) shl 1)) % 128
                    }
                    val os1 = arrayOf<Any?>(context, string, s)
                    val identityHashCode = System.identityHashCode(context)
                    // Any Throwable from the nested step is rethrown unchanged. The state update
                    // after it then runs only on success.
                    try {
                        // The third argument is the identity hash of the context. It changes
                        // between objects but not between calls on the same one.
                        dispatch(os1, 185980241, -185980179, identityHashCode)
                    } catch (e: Throwable) {
                        throw e
                    }
                    val c = tempState
                    val d = c xor 0x57
                    val e = ((c and 0x57) or d) shl 1
                    val f = -d
                    stateIndex3 = ((e xor f) + ((e and f) shl 1)) % 128
                }
                16 -> result = startScan(args)
                17 -> result = getPreviewView(args)
                18 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    tempState = ((st and 0xf) - (st or 0xf).inv() - 1) % 128
                    // Delegates to another step for the same activity. Nothing from that call is
                    // kept as the result, so this step returns null.
                    dispatch(arrayOf<Any?>(captureActivity), -2090168435, 2090168454,
                        System.identityHashCode(captureActivity))
                    val a = tempState
                    stateIndex3 = (((a or 0x31) shl 1) - (a xor 0x31)) % 128
                }
                19 -> result = startCollecting(args)
                20 -> result = getVisibleFlow(args)
                21 -> result = applyOvalColor(args)
                22 -> result = getFrameData(args)
                23 -> {
                    val captureActivity = args[0] as CaptureActivity
                    // Runs on the context from Dispatchers.Main.immediate, while step 67 uses Dispatchers.Main directly.
                    // The two are kept distinct.
                    g_2.d(captureActivity, Dispatchers.Main.immediate, null, PreviewStopAction(captureActivity, null), 2, null)
                    val st = stateIndex3
                    val a = st and 0x63
                    tempState = (((st or 0x63) and a.inv()) + (a shl 1)) % 128
                }
                24 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = (st and 0x47.inv()) or (st.inv() and 0x47)
                    val b = -(-((st and 0x47) shl 1))
                    tempState = (((a or b) shl 1) - (b xor a)) % 128
                    (dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView)
                        .setPermissionsDelegate { notifyStateChanged(captureActivity) }
                    val c = tempState
                    val d = ((c xor 0x39) or (c and 0x39)) shl 1
                    val e = -((c.inv() and 0x39) or (c and 0x39.inv()))
                    stateIndex3 = ((d and e) + (e or d)) % 128
                }
                25 -> result = loadTypeface(args)
                26 -> result = setupSecureWindow(args)
                27 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = st and 0x27
                    val b = (st or 0x27) and a.inv()
                    val c = -(-(a shl 1))
                    val d = ((b and c) + (b or c)) % 128
                    tempState = d
                    // Returns the activity's counter as an Int. This step reads it but never
                    // changes it.
                    val counter = captureActivity.counter
                    val e = d and 0x15
                    stateIndex3 = (e + ((d xor 0x15) or e)) % 128
                    result = counter
                }
                28 -> result = stopAccessibilityWait(args)
                29 -> result = getFontSource(args)
                30 -> result = handleState(args)
                31 -> result = handleBack(args)
                32 -> result = setCaptionText(args)
                33 -> result = launchPrompt(args)
                34 -> result = isLightBackground(args)
                35 -> result = applyTheme(args)
                36 -> result = getScope(args)
                37 -> result = getContainer(args)
                38 -> result = setProgress(args)
                39 -> result = getStatusBarHeight(args)
                40 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = tempState
                    val a = (st or 1) shl 1
                    val b = -((st.inv() and 1) or (st and 1.inv()))
                    val c = (a xor b) + ((b and a) shl 1)
                    stateIndex3 = c % 128
                    val view: View
                    // The parity of c only decides the visibility. For example, c = 5 keeps 3,
                    // while c = 6 sets 4, which is View.INVISIBLE. Both branches clear the text
                    // first.
                    if (c % 2 != 0) {
                        (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView).setText("")
                        // Fetches the view a second time instead of reusing the one just cleared.
                        // This assumes the step returns the same view on each call.
                        view = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView
                    } else {
                        (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView).setText("")
                        view = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView
                        visibility = 4
                    }
                    view.visibility = visibility
                    val d = tempState
                    stateIndex3 = (((d or 0x25) shl 1) - (d xor 0x25)) % 128
                }
                41 -> result = createStateFlow(args)
                42 -> result = bindCallback(args)
                43 -> result = createStatusView(args)
                44 -> result = collectEvents(args)
                45 -> result = setupOverlay(args)
                46 -> result = checkLabelText(args)
                47 -> result = updateViewBounds(args)
                48 -> result = setIconImage(args)
                49 -> result = applyStateUpdates(args)
                50 -> result = postDelayedUpdate(args)
                51 -> result = updateRotation(args)
                52 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = tempState
                    val a = st and 0x17
                    val b = ((st xor 0x17) or a) shl 1
                    val c = -(a.inv() and (st or 0x17))
                    stateIndex3 = ((b xor c) + ((b and c) shl 1)) % 128
                    // Returns the shared state holder itself, so callers can observe later changes
                    // to it.
                    result = captureActivity.foregroundState
                    // This overwrites the value of stateIndex3 set two lines above, which is
                    // therefore never read.
                    stateIndex3 = ((st and 0x65) + (st or 0x65)) % 128
                }
                53 -> result = getRootLayout(args)
                54 -> {
                    val captureActivity = args[0] as CaptureActivity
                    // Registers with the activity as owner, so the callback is dropped when that
                    // lifecycle is destroyed.
                    captureActivity.onBackPressedDispatcher.i(captureActivity, BackPressedCallback(captureActivity))
                    tempState = (stateIndex3 + 113) % 128
                }
                55 -> result = setupView(args)
                56 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = st and 0x21
                    val b = (a - (-(-((st xor 0x21) or a))).inv() - 1) % 128
                    tempState = b
                    result = captureActivity.presenter
                    stateIndex3 = ((b and 0x2b) + (b or 0x2b)) % 128
                }
                57 -> result = setSession(args)
                58 -> result = updateViewVisibility(args)
                59 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = (stateIndex3 + 73) % 128
                    tempState = st
                    val binding = captureActivity.binding
                    // A missing binding throws UninitializedPropertyAccessException. The lines
                    // after the throw never run.
                    if (binding == null) {
                        val a = st and 0x19
                        stateIndex3 = (a + ((st xor 0x19) or a)) % 128
                        throw UninitializedPropertyAccessException("")
                        val b = tempState
                        val c = b and 0x1f
                        stateIndex3 = (c - ((b xor 0x1f) or c).inv() - 1) % 128
                    } else {
                        stateIndex3 = ((st and 0x53) + (0x53 or st)) % 128
                        // Replaced below by binding.view, so this step never returns the binding
                        // itself.
                        result = binding
                    }
                    // Reached only with a non-null binding.
                    result = binding.view
                    val a = tempState
                    stateIndex3 = (((a and 0x3f.inv()) or (a.inv() and 0x3f)) + ((a and 0x3f) shl 1)) % 128
                }
                60 -> result = getLabelText(args)
                61 -> result = computeScaledDimension(args)
                62 -> result = postMessage(args)
                63 -> result = waitForResult(args)
                64 -> result = getStatusText(args)
                65 -> result = getPreviewImage(args)
                66 -> result = getSurface(args)
                67 -> {
                    // The overlay is reset before the collector starts. Swapping the order could
                    // let collection act on a stale overlay.
                    val captureActivity = args[0] as CaptureActivity
                    (dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView).reset()
                    g_2.d(captureActivity, Dispatchers.Main, null, FlowCollectLambda(captureActivity, null), 2, null)
                    val st = tempState
                    val a = st and 3
                    stateIndex3 = ((((st xor 3) or a) shl 1) - (-((st or 3) and a.inv())).inv() - 1) % 128
                }
                68 -> result = handleState2(args)
                69 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = ((st and 0x2b) + (st or 0x2b)) % 128
                    tempState = a
                    // May return null if no orientation has been stored yet. Callers must handle
                    // that.
                    result = captureActivity.orientation
                    val b = a and 0x15
                    val c = b.inv() and (a or 0x15)
                    val d = b shl 1
                    stateIndex3 = ((c xor d) + ((d and c) shl 1)) % 128
                }
                70 -> result = closeIfFinishing(args)
                71 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = tempState
                    stateIndex3 = ((st xor 0x63) + ((st and 0x63) shl 1)) % 128
                    // Throws ClassCastException if the nested step returns anything other than a
                    // BlurOverlayView.
                    result = dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView
                    tempState = (stateIndex3 + 69) % 128
                }
                else -> result = resolveTarget(args)
            }
            // Cases that only change views or launch work leave result null.
            return result
        }
    }
}
