package com.jallelor.sdk.flow2

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import Db.DispatcherProvider
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.b_2
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.analysis.Listener
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.session.FlowSessionScope
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.utils.Lookup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.r_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class CaptureActivity : AppCompatActivity(), CoroutineScope {
    private val job: CompletableJob = r_2.b(null, 1, null)
    /**
     * The context is tied to job, so cancelling job cancels every coroutine launched from this
     * activity. The name is computed once, when the instance is constructed.
     */
    override val coroutineContext: CoroutineContext = job + DispatcherProvider.c() +
            CoroutineName(Lookup.dispatch(
                    arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String)

    /**
     * The activity starts out treated as being in the foreground.
     */
    private val foregroundState = MutableStateFlow(true)
    /**
     * Messages the channel has no handler for are shown through showOverlay rather than dropped.
     */
    private val callbackHolder =
        EventChannel<PageMessage> { unhandled -> showOverlay(this, unhandled) }
    /**
     * Not busy until some work sets this flow.
     */
    private val busyFlow = MutableStateFlow(false)

    /**
     * The lateinit fields throw UninitializedPropertyAccessException if they are read before they
     * are assigned.
     */
    private lateinit var binding: LayoutHolder
    private lateinit var presenter: FlowSessionScope
    private var session: CaptureSession? = null
    private var listener: Listener? = null
    private var initialized = false

    // View lookups are resolved through the shared dispatch table.
    private val rootFrame: FrameLayout
        get() = dispatch(arrayOf<Any?>(this), 336694043, -336694006, System.identityHashCode(this)) as FrameLayout
    private val logoView: ImageView
        get() = dispatch(arrayOf<Any?>(this), 1414864229, -1414864164, System.identityHashCode(this)) as ImageView
    private val overlayFrame: FrameLayout
        get() = dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout
    private val checkView: ImageView
        get() = dispatch(arrayOf<Any?>(this), -1549236856, 1549236873, System.identityHashCode(this)) as ImageView
    private val backButton: ImageView
        get() = dispatch(arrayOf<Any?>(this), -1892725864, 1892725923, System.identityHashCode(this)) as ImageView
    private lateinit var cameraConfig: CameraController
    private lateinit var orientation: Orientation
    /**
     * The launcher is created as a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED. Registering it later, for example in a click
     * handler, throws.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(b_2()) { setFullscreen(this, it) }

    private fun showText(
            textView: TextView, text: String, contentDescription: String) {
        dispatch(arrayOf<Any?>(this, textView, text, contentDescription), 1674917968, -1674917955,
                System.identityHashCode(this))
    }

    private lateinit var cameraAnalyzer: FrameAnalyzer

    private fun updateState(counter: Int) {
        dispatch(arrayOf<Any?>(this, counter), 1629039143, -1629039122, counter)
    }

    private var accessibilityManager: AccessibilityManager? = null

    private var currentOrientation = Orientation.PORTRAIT
    private lateinit var cameraSession: CameraSession
    private var counter = 0
    private lateinit var buttonListener: ButtonListener
    private var activeFlag: Boolean = false

    companion object {

        private var stateIndex3: Int = 0
        private var tempState: Int = 1

        @JvmStatic
        fun getJob(activity: CaptureActivity): CompletableJob {
            return dispatch(
                    arrayOf<Any?>(activity), -895788811, 895788847, System.currentTimeMillis().toInt()) as CompletableJob
        }

        @JvmStatic
        fun getCurrentOrientation(activity: CaptureActivity): Orientation {
            return dispatch(
                    arrayOf<Any?>(activity), -1152724443, 1152724512, System.currentTimeMillis().toInt()) as Orientation
        }

        @JvmStatic
        fun resetState(activity: CaptureActivity) {
            dispatch(
                    arrayOf<Any?>(activity), -674701158, 674701176, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        suspend fun handleItems(activity: CaptureActivity, items: List<*>): Any? {
            // The dispatch result is returned as is. It is either the final value or
            // COROUTINE_SUSPENDED. In the suspended case the continuation must be resumed exactly
            // once later, or the caller never resumes.
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(
                        arrayOf<Any?>(activity, items, continuation), -1900776221, 1900776284,
                        System.currentTimeMillis().toInt())
            }
        }

        @JvmStatic
        fun getReadyFlow(activity: CaptureActivity): MutableStateFlow {
            return dispatch(
                    arrayOf<Any?>(activity), -1412620583, 1412620635, System.currentTimeMillis().toInt()) as MutableStateFlow
        }

        @JvmStatic
        fun getEngine(activity: CaptureActivity): FlowSessionScope {
            return dispatch(
                    arrayOf<Any?>(activity), 2076547480, -2076547424, System.currentTimeMillis().toInt()) as FlowSessionScope
        }

        @JvmStatic
        fun getTitleView(activity: CaptureActivity): AppCompatTextView {
            return dispatch(
                    arrayOf<Any?>(activity), -325360424, 325360467, System.currentTimeMillis().toInt()) as AppCompatTextView
        }

        init {
            tempState = 1
            // Opaque counter arithmetic; the throwing branch is never taken with the initial values.
            val i = stateIndex3
            // (i and 6) + (i or 6) always equals i + 6, so i1 is i + 5. With stateIndex3 at 0, i1
            // is 5, tempState becomes 5 and 5 % 2 is odd.
            val i1 = (i and 6) + (i or 6) - 1
            tempState = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

}
