/*
 * Runs a session's capture screen. It inflates the layout, takes the FlowSessionScope from
 * SessionRegistry, builds a camera preview from that scope's camera controller, asks for the
 * camera permission, and turns the session's effects and events into changes on the overlays and
 * text views. Almost every member reaches its body through the companion's dispatch, which picks a
 * numbered step from three integers and runs it on an argument array. onCreate must run first,
 * because it sets binding and presenter, which the view lookups and steps read. Companion
 * counters, kept below 128, are stepped on each call, and their parity picks branches.
 */
package com.jallelor.sdk.flow2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import callback.CaptureCallback
import com.jallelor.sdk.CaptureSession
import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.JalleLorSessionUIState
import com.jallelor.sdk.JalleLorUIState
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.SessionRegistry
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.analysis.FrameAnalyzer.Listener
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.Animations.GpaEffect.Closed
import com.jallelor.sdk.color.Animations.GpaEffect.Failed
import com.jallelor.sdk.color.Animations.GpaEffect.GpaFlashWithColor
import com.jallelor.sdk.color.Animations.GpaEffect.GpaHistogramBitmap
import com.jallelor.sdk.color.Animations.GpaEffect.GpaSetBrightness
import com.jallelor.sdk.color.Animations.GpaEffect.HeaderVisible
import com.jallelor.sdk.color.Animations.GpaEffect.Idle
import com.jallelor.sdk.color.Animations.GpaEffect.OverlayFinish
import com.jallelor.sdk.color.Animations.GpaEffect.OverlayPrepare
import com.jallelor.sdk.color.Animations.GpaEffect.OverlayStart
import com.jallelor.sdk.color.Animations.GpaEffect.StateReady
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.color.FrameData
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.flow2.PreviewController
import com.jallelor.sdk.preview.IntervalTimer
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.protected_.FaceOverlayView
import com.jallelor.sdk.protected_.RectOverlayView
import com.jallelor.sdk.protected_.ShimmerView
import com.jallelor.sdk.session.FlowSessionScope
import com.jallelor.sdk.statemachine.ActionScope
import com.jallelor.sdk.utils.ComponentRegistry
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.utils.Reflection2
import com.jallelor.sdk.utils.UiUtils
import com.jallelor.sdk.utils.WindowUtils
import kotlinx.coroutines.ensureActive
import host.ActivityHost
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope

/**
 * The activity is also its own CoroutineScope. Every launch on the activity runs under job on the
 * main dispatcher unless a dispatcher is passed, so cancelling job in onDestroy stops all of them
 * together. Coroutines started on lifecycleScope are not children of job; the lifecycle cancels
 * them instead.
 */
internal open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Collects the session's alerts for as long as the calling coroutine lives. The collectors are
     * launched on Dispatchers.Default, so each alert is posted to the UI thread with runOnUiThread
     * before showAlert touches callbackHolder and, through its fallback, the views.
     */
    private suspend fun CoroutineScope.collectAlerts() {
        engine.alertFlow.collect { alert ->
            runOnUiThread {
                showAlert(alert)
            }
        }
    }

    // An alert the session raises is shown like any other page message.
    private fun showAlert(alert: Any?) {
        // Null alerts and alerts of any other type are dropped without a trace. A PageMessage goes
        // into callbackHolder, whose fallback lambda shows it in the title view when nothing else
        // takes it.
        if (alert is PageMessage) callbackHolder.send(alert)
    }

    /**
     * coroutineScope only returns when all of its children have completed. This call therefore
     * stays suspended while the collectors launched into the scope keep running, and
     * repeatOnLifecycle cancels the whole group once the lifecycle falls below CREATED.
     */
    private suspend fun observeSession() {
        // The collectors live as long as this call, i.e. while the activity is created; a final
        // state of the session ends the screen.
        coroutineScope {
            // The collectors are launched into this scope, so they are cancelled with it and never
            // outlive the observation.
            startCollecting(this)
            // Suspends until the first session state whose isFinal is true; the states seen before
            // it are skipped.
            CoroutineHelper.sessionStateFlow.first { it.state.isFinal }
            // Runs only after a final state has been seen, and while the collectors in this scope
            // are still active.
            SessionFinisher(this@CaptureActivity).runAndFinish()
        }
    }

    // A screen going to the background (false) moves the prompt on.
    private suspend fun observeState() {
        // A StateFlow conflates, so a collector that is slow may miss values in between, and the
        // same value set twice in a row is delivered only once. Collecting a StateFlow never
        // completes, so this call only ends when its coroutine is cancelled.
        foregroundState.collect { onVisibilityChanged(this, it) }
    }

    // The preview texture is let go with the screen.
    private fun releaseResources() {
        // cameraSession stays unset when onCreate gives up early through its catch branch, yet
        // onDestroy still runs in that case. The isInitialized check keeps the release from
        // throwing UninitializedPropertyAccessException.
        if (::cameraSession.isInitialized) cameraSession.runWhenReady(null)
    }

    /**
     * A plain Job, not a SupervisorJob: a child that fails with an exception cancels its parent
     * and with it every sibling launched on this activity.
     */
    internal val job = Job()

    // The screen's frame intervals, whose snapshot runFrameLoop hands to the engine's frame processor.
    internal val uiController = IntervalTimer()

    /**
     * Field initializers run in declaration order, so job already exists when it is combined here.
     * The coroutine name comes from a ComponentRegistry step; if that step returns anything but a
     * String, the cast throws while the activity is being constructed.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main +
            CoroutineName(ComponentRegistry.dispatch(
                    arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String)


    /**
     * Starts true. The Idle effect sets it to false, and observeState hands every change to
     * onVisibilityChanged.
     */
    internal val foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * A message that the channel cannot deliver is handed to showOverlay, which writes its title
     * and body into the title view. onDestroy calls initialize() on the channel.
     */
    private val callbackHolder =
        EventChannel<PageMessage> { unhandled -> showOverlay(this, unhandled) }

    /**
     * Starts false and is handed out by the busyFlowOf step.
     */
    internal val busyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Set as the very first step of onCreate. The view lookups and steps that read it throw
     * UninitializedPropertyAccessException before that point.
     */
    private lateinit var binding: LayoutHolder

    /**
     * Taken from SessionRegistry in onCreate. engine is a read-only alias of it, used by the
     * collectors and by onPause.
     */
    private lateinit var presenter: FlowSessionScope
    internal val engine: FlowSessionScope get() = presenter

    /**
     * Set by the setSession step. onStart and onStop only publish Started or Ended UI states while
     * it is non-null.
     */
    private var session: CaptureSession? = null

    private var listener: Listener? = null

    /**
     * The once-only guard of startScan. Once it is set, nothing shown here clears it.
     */
    private var initialized = false

    // View lookups are resolved through the shared dispatch table.
    private val rootFrame: FrameLayout
        get() = dispatch(arrayOf<Any?>(this), 336694043, -336694006, System.identityHashCode(this)) as FrameLayout

    /**
     * Each of these getters runs dispatch anew on every read, so nothing is cached. If the step
     * returns another type, the cast throws ClassCastException at the caller.
     */
    private val logoView: ImageView
        get() = dispatch(arrayOf<Any?>(this), 1414864229, -1414864164, System.identityHashCode(this)) as ImageView

    private val overlayFrame: FrameLayout
        get() = dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout

    private val checkView: ImageView
        get() = dispatch(arrayOf<Any?>(this), -1549236856, 1549236873, System.identityHashCode(this)) as ImageView

    private val backButton: ImageView
        get() = dispatch(arrayOf<Any?>(this), -1892725864, 1892725923, System.identityHashCode(this)) as ImageView

    /**
     * Read from presenter.logFlow in onCreate. Its lensFacing later goes into the orientation
     * computation in updateRotation.
     */
    private lateinit var cameraConfig: CameraController

    /**
     * Assigned in updateRotation from the display rotation in degrees and the lens facing. It
     * throws when read before that.
     */
    internal lateinit var orientation: Orientation

    /**
     * The Activity Result API requires registration before the activity is started, so the
     * launcher is created as a field initializer. Only a grant leads anywhere; a denial ends here
     * without further action.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) onCameraPermissionGranted()
        }

    /**
     * Passes the view, the text and the description together as one argument array, with the
     * activity's identity hash as the last integer.
     */
    private fun showText(
            textView: TextView, text: String, contentDescription: String) {
        dispatch(arrayOf<Any?>(this, textView, text, contentDescription), 1674917968, -1674917955,
                System.identityHashCode(this))
    }

    private lateinit var cameraAnalyzer: FrameAnalyzer

    /**
     * Here the counter itself, rather than an identity hash, is passed as the last dispatch
     * integer.
     */
    private fun updateState(counter: Int) {
        dispatch(arrayOf<Any?>(this, counter), 1629039143, -1629039122, counter)
    }

    /**
     * Filled by the stopAccessibilityWait step. It is declared nullable because the cast on
     * getSystemService accepts null.
     */
    private var accessibilityManager: AccessibilityManager? = null

    /**
     * Starts as PORTRAIT. Nothing in this class writes it after that.
     */
    internal var currentOrientation = Orientation.PORTRAIT

    private lateinit var cameraSession: CameraSession

    /**
     * Holds the display rotation in degrees (0, 90, 180 or 270), set by updateRotation and
     * returned by step 27.
     */
    private var counter = 0

    /**
     * Created in updateRotation with this activity. updateViewVisibility asks it whether the
     * cancel text and logo may be shown.
     */
    private lateinit var buttonListener: ButtonListener

    private var activeFlag: Boolean = false


    /**
     * These overlay, text and config lookups all go through dispatch with the activity's identity
     * hash, just as the view lookups above do.
     */
    private val controller: BlurOptions.Controller get() = dispatch(arrayOf<Any?>(this), -1754997263, 1754997263, System.identityHashCode(this)) as BlurOptions.Controller

    private val shimmerView: ShimmerView get() = dispatch(arrayOf<Any?>(this), -380804849, 380804851, System.identityHashCode(this)) as ShimmerView

    private val faceOverlayView: FaceOverlayView get() = dispatch(arrayOf<Any?>(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView

    internal val titleView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView

    private val subtitleView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView

    private val resultInfo: BlurOptions.Config get() = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as BlurOptions.Config

    private val messageView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), -233736704, 233736711, System.identityHashCode(this)) as AppCompatTextView

    private val blurOverlay: BlurOverlayView get() = dispatch(arrayOf<Any?>(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView

    private val options: RectOverlayView get() = dispatch(arrayOf<Any?>(this), 132488604, -132488538, System.identityHashCode(this)) as RectOverlayView

    /**
     * Set just before the system permission request is launched.
     */
    private var permissionRequested = false

    private fun showCamera() {
        dispatch(arrayOf<Any?>(this), -1739887531, 1739887582, System.identityHashCode(this))
    }

    private fun stopCamera() {
        dispatch(arrayOf<Any?>(this), 1997615842, -1997615788, System.identityHashCode(this))
    }

    private fun initViews() {
        dispatch(arrayOf<Any?>(this), 909956510, -909956482, System.identityHashCode(this))
    }

    private fun startVerification() {
        dispatch(arrayOf<Any?>(this), -1663956209, 1663956264, System.identityHashCode(this))
    }

    /**
     * Reached both from the permission launcher on a grant and from checkCameraPermission when the
     * permission is already held.
     */
    private fun onCameraPermissionGranted() {
        dispatch(arrayOf<Any?>(this), -1187984857, 1187984873, System.identityHashCode(this))
    }

    private fun resetState() {
        dispatch(arrayOf<Any?>(this), 1923330745, -1923330740, System.identityHashCode(this))
    }

    private fun enableButton() {
        dispatch(arrayOf<Any?>(this), -1934767160, 1934767166, System.identityHashCode(this))
    }

    /**
     * The cast requires the step to return a Boolean; any other result throws ClassCastException
     * here.
     */
    private fun isReady(): Boolean { return dispatch(arrayOf<Any?>(this), -1332784833, 1332784867, System.identityHashCode(this)) as Boolean }

    private fun releaseCamera() { dispatch(arrayOf<Any?>(this), 1718555820, -1718555762, System.identityHashCode(this)) }

    private fun bindViews() {
        dispatch(arrayOf<Any?>(this), -374194641, 374194708, System.identityHashCode(this))
    }

    private fun loadLayout() {
        dispatch(arrayOf<Any?>(this), -1219522694, 1219522719, System.identityHashCode(this))
    }

    private fun requestCameraPermission() {
        dispatch(arrayOf<Any?>(this), 480564905, -480564835, System.identityHashCode(this))
    }

    private fun setupCamera() {
        dispatch(arrayOf<Any?>(this), -2090168435, 2090168454, System.identityHashCode(this))
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        // The same arguments as the status-bar height lookup in applyTheme. The result pads the
        // header below the status bar.
        return dispatch(arrayOf<Any?>(this), 1209868424, -1209868385, System.identityHashCode(this)) as Int
    }

    private fun animateIn() {
        dispatch(arrayOf<Any?>(this), 192745246, -192745211, System.identityHashCode(this))
    }

    private fun applyTheme() {
        dispatch(arrayOf<Any?>(this), -591100711, 591100737, System.identityHashCode(this))
    }

    private fun updateLabels() {
        dispatch(arrayOf<Any?>(this), 1081553659, -1081553647, System.identityHashCode(this))
    }

    private fun showError() {
        dispatch(arrayOf<Any?>(this), 1181691402, -1181691362, System.identityHashCode(this))
    }

    private fun showDenied() {
        dispatch(arrayOf<Any?>(this), 706362732, -706362684, System.identityHashCode(this))
    }

    private fun refreshScreen() {
        dispatch(arrayOf<Any?>(this), 1550684007, -1550683983, System.identityHashCode(this))
    }

    private fun showMessage(message: String) {
        dispatch(arrayOf<Any?>(this, message), 1469572912, -1469572880, System.identityHashCode(this))
    }



    private fun startScan() {
        // ensureActive throws CancellationException once job has been cancelled, so a call that
        // arrives after onDestroy stops before it touches the views.
        ensureActive()

        // Runs once: configures the overlay and passes on the face overlay's hoval scale factor.
        if (!initialized) {
            // The flag is set before the second check. A cancellation caught at that point still
            // counts as the one run, so the overlay is never configured after that.
            initialized = true
            ensureActive()

            // Needs cameraSession and presenter from onCreate. If onCreate took its early exit,
            // reading cameraSession here throws.
            blurOverlay.configure(
                camera = cameraSession,
                blurConfig = frameData,
                orientation = orientation,
                ready = presenter.ready,
            )
            // The scale factor is read once and copied to the blur overlay synchronously, so later
            // changes on the face overlay are not mirrored.
            faceOverlayView.hovalScaleFactor.also { hovalScaleFactor ->
                blurOverlay.hovalScaleFactor = hovalScaleFactor
                // The presenter's hovalScaleFactor is assigned inside a coroutine on Dispatchers.Main, so
                // it is updated after this method returns, not at once.
                launch(Dispatchers.Main) { presenter.hovalScaleFactor.value = hovalScaleFactor }
            }
        }
    }

    /**
     * Returned by step 17. It throws if the binding is not set yet.
     */
    private fun getPreviewView(): ImageView = binding.previewView

    /**
     * Uses an as? cast, so a background that is null or not a PaintDrawable leaves the call
     * without effect. Only the paint colour changes; a corner radius already set on the drawable
     * stays.
     */
    internal fun applyOvalColor(argb: Int) {
        (binding.statusText.background as? PaintDrawable)?.apply {
            paint.color = argb
        }
    }


    /**
     * Read through presenter on every access, so it always reflects the session's current timer
     * config.
     */
    private val frameData: BlurOptions.Config
        get() = presenter.timerConfig

    // Weighted brightness of the background colour, scaled to 0..1

    private val isLightBg: Boolean
        get() {
            val colour = frameData.backgroundColor
            // Weights of 0.299, 0.587 and 0.114 per channel, and alpha is ignored. For a mid grey
            // of 128,128,128 the sum is 128 / 255 ≈ 0.502, which is above 0.5, so the background
            // counts as light. For pure red it is 255 × 0.299 / 255 = 0.299, so dark.
            return (Color.red(colour) * 0.299f + Color.green(colour) * 0.587f + Color.blue(colour) * 0.114f) / 255.0f > 0.5f
        }

    private fun setCaptionText(caption: String) {
        // This lookup uses the same selector pair as the subtitleView getter.
        with(dispatch(arrayOf(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView) {
            visibility = View.VISIBLE
            // An announcement is made only when the caption differs from the text on screen, so
            // repeating the same caption does not make a screen reader speak it again.
            if (caption != text.toString()) {
                announceForAccessibility(caption)
            }
            // The text is set after the comparison; setting it first would make every caption look
            // unchanged.
            text = caption
        }
    }

    private fun handleBack(view: View) {
        // Goes through the OnBackPressedDispatcher, so the BackPressCallback registered by step 54
        // decides what back does. The clicked view is not used.
        onBackPressedDispatcher.onBackPressed()
    }


    // Applies one animation effect state to the capture views.
    private suspend fun handleState(effect: Animations.GpaEffect) {
        // Each case fetches its view again through dispatch. Effects of any other type fall into
        // the empty else branch. For GpaHistogramBitmap, a null bitmap makes the logo INVISIBLE,
        // keeping its space, and a non-null bitmap makes it visible and shows it.
        when (effect) {
            OverlayPrepare -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), -1585717842, 1585717849, System.identityHashCode(it)) }
            OverlayStart -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), 5569385, -5569366, System.identityHashCode(it)) }
            OverlayFinish -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), -1621263964, 1621263978, System.identityHashCode(it)) }
            // emit on a MutableStateFlow never suspends. If the value is already false, the
            // collectors receive nothing new.
            Idle -> foregroundState.emit(false)
            Failed -> (dispatch(arrayOf(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView).showFailed()
            // The shimmer is taken out of accessibility before the blur overlay shows its closed
            // state.
            Closed -> {
                (dispatch(arrayOf(this), -380804849, 380804851, System.identityHashCode(this)) as ShimmerView).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                (dispatch(arrayOf(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView).showClosed()
            }
            is HeaderVisible -> (dispatch(arrayOf(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout).visibility = HeaderVisible.dispatch(arrayOf(effect), -562022301, 562022303, System.identityHashCode(effect)) as Int
            is StateReady    -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { overlay ->
                FaceOverlayView.dispatch(arrayOf(overlay, StateReady.dispatch(arrayOf(effect), -922081016, 922081017, System.identityHashCode(effect)) as Boolean), -211545959, 211545974, System.identityHashCode(overlay))
            }
            is GpaSetBrightness -> dispatch(arrayOf(this, GpaSetBrightness.dispatch(arrayOf(effect), 708282258, -708282257, System.identityHashCode(effect)) as Float), -1568445071, 1568445079, System.identityHashCode(this))
            is GpaHistogramBitmap -> (GpaHistogramBitmap.dispatch(arrayOf(effect), -441999390, 441999392, System.identityHashCode(effect)) as Bitmap?).let { bitmap ->
                if (bitmap == null) {
                    (dispatch(arrayOf(this), 1414864229, -1414864164, System.identityHashCode(this)) as ImageView).visibility = View.INVISIBLE
                } else {
                    (dispatch(arrayOf(this), 1414864229, -1414864164, System.identityHashCode(this)) as ImageView).visibility = View.VISIBLE
                    (dispatch(arrayOf(this), 1414864229, -1414864164, System.identityHashCode(this)) as ImageView).setImageBitmap(bitmap)
                }
            }
            is GpaFlashWithColor -> {
                // The colour, alpha and duration are all read from the effect before anything is
                // drawn.
                with(dispatch(arrayOf(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView) {
                    val color = GpaFlashWithColor.dispatch(arrayOf(effect), -221505665, 221505666, System.identityHashCode(effect)) as Int
                    val alpha = GpaFlashWithColor.dispatch(arrayOf(effect), -1241822910, 1241822912, System.identityHashCode(effect)) as Float
                    val dur = GpaFlashWithColor.dispatch(arrayOf(effect), 566663624, -566663620, System.identityHashCode(effect)) as Long

                    // The flash colour goes to the blur overlay, while the alpha and duration go
                    // to the face overlay in a separate step.
                    setFlashColor(color)

                    (dispatch(arrayOf(this@CaptureActivity), 2005536321, -2005536312, System.identityHashCode(this@CaptureActivity)) as FaceOverlayView).let { overlay ->
                        FaceOverlayView.dispatch(arrayOf(overlay, alpha, dur), 1834272552, -1834272520, System.identityHashCode(overlay))
                    }
                }
            }
            else -> { }
        }
    }






    override fun finish() {
        val companion: String = ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // The session is told first. The onCreate failure path reaches this call after presenter
        // has been assigned, so presenter is set whenever finish runs from there.
        presenter.finish()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The steps below depend on one another in order: binding, then presenter, then the camera
        // objects, then the dispatched setup steps.
        super.onCreate(savedInstanceState)

        // The binding must be set before any view lookup, because every one of them reads it.
        val view = LayoutHolder.inflate(layoutInflater)
        binding = view
        // The content view is the root frame that the binding step returns.
        setContentView(LayoutHolder.dispatch(arrayOf<Any?>(binding), 539636122, -539636118, System.identityHashCode(binding)) as FrameLayout)

        // The registry step returns a nullable scope. The !! throws NullPointerException when no
        // session has been registered, so a session must exist before this screen starts.
        presenter = (SessionRegistry.dispatch(arrayOf<Any?>(), 769937359, -769937358, System.currentTimeMillis().toInt()) as FlowSessionScope?)!!

        try {
            // A null value throws NullPointerException and a value of another type throws
            // ClassCastException. Both are caught below and end the screen without the remaining
            // setup, which is why onDestroy has to cope with an unset cameraSession.
            cameraConfig = presenter.logFlow.value!! as CameraController
            cameraSession = PreviewController(presenter.outputFlow, cameraConfig)
        } catch (e: Exception) {
            finish()
            return
        }

        // The same call as showCamera(). The next line is the same call as resetState().
        dispatch(arrayOf<Any?>(this), -1739887531, 1739887582, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1923330745, -1923330740, System.identityHashCode(this))

        // With State.CREATED, the block starts once the activity is created and is cancelled only
        // when it is destroyed, so the session observer covers the pause and stop phases too.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeSession()
            }
        }

        // The same calls as loadLayout(), applyTheme() and animateIn(), in that order. The theme
        // step ends by advancing the session state.
        dispatch(arrayOf<Any?>(this), -1219522694, 1219522719, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), -591100711, 591100737, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 192745246, -192745211, System.identityHashCode(this))

        // Runs only after the layout, theme and intro steps have been applied.
        presenter.onActivityCreated()

        // The same calls as refreshScreen() and stopCamera().
        dispatch(arrayOf<Any?>(this), 1550684007, -1550683983, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1997615842, -1997615788, System.identityHashCode(this))
    }


    // When set, the next pause does not send the signal; cleared on every pause.
    private var skipPauseSignal: Boolean = false

    override fun onDestroy() {
        // The preview is released first, while the views still exist; the face overlay step and
        // shimmer stop follow.
        releaseResources()
        FaceOverlayView.dispatch(arrayOf<Any?>(faceOverlayView), -433344492, 433344503, System.identityHashCode(faceOverlayView))
        shimmerView.stopShimmer()
        // The channel is reset before the scope is cancelled, so no collector still running can
        // push into it afterwards.
        callbackHolder.initialize()
        // Cancelling job stops every coroutine launched on the activity. Coroutines on
        // lifecycleScope are left to the lifecycle.
        if (job.isActive) job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        // The signal is skipped while finishing and once after a permission request.
        // checkCameraPermission sets skipPauseSignal right before the system dialog opens, and
        // that dialog pauses the activity. The emit runs on Dispatchers.Default under job.
        if (!isFinishing && !skipPauseSignal) launch(Dispatchers.Default) {
            engine.statusFlow.emit(EmitSignal.ErrorEvent2)
        }
        // Cleared on every pause, so only the one pause right after the flag was set is skipped.
        skipPauseSignal = false
        super.onPause()
        // The blur overlay is paused after the activity's own onPause has run.
        blurOverlay.onPause()
    }

    override fun onResume() {
        // stepCount and stepParity are companion counters kept below 128; the parity of stepCount
        // + 19 picks the branch.
        val next = stepCount + 19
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
            // The same sequence runs in each branch: super.onResume, the initViews step, the blur
            // overlay's onResume, then the updateLabels step.
            super.onResume()
            dispatch(arrayOf<Any?>(this), 909956510, -909956482, System.identityHashCode(this))
            (dispatch(arrayOf<Any?>(this), -1612906484, 1612906488,
                    System.identityHashCode(this)) as BlurOverlayView).onResume()
            dispatch(arrayOf<Any?>(this), 1081553659, -1081553647, System.identityHashCode(this))
        }
        // Mixes the new stepParity back into stepCount, again reduced modulo 128.
        val current = stepParity
        val low = current and 9
        val mixed = -(-((current xor 9) or low))
        stepCount = (((low or mixed)
                shl 1) - (mixed xor low)) % 128
    }

    override fun onStart() {
        // The counters are stepped before super.onStart, as in onResume.
        val current = stepCount
        val low = current and 0x61
        stepParity = (low
                + ((current xor 0x61) or low)) % 128
        super.onStart()
        val session = this.session
        // The Started state goes into the same flow that flowState reads, paired with the current
        // session. With no session set, nothing is published.
        if (session != null) {
            (dispatch(arrayOfNulls<Any>(0), -63935485, 63935526, System.currentTimeMillis().toInt())
                    as MutableStateFlow<JalleLorSessionUIState>)
                    .value = JalleLorSessionUIState(session, JalleLorUIState.Started)
            val counter = stepParity
            val diff = counter xor 9
            val carry = (counter and 9) shl 1
            stepCount = ((diff and carry)
                    + (carry or diff)) % 128
        }
        // The parity of stepParity + 95 is checked after the lifecycle work has been done.
        val next = stepParity + 95
        stepCount = next % 128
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
            // Two WindowUtils steps run on the window, and the window is read again between them.
            val window: Window = this.window
            WindowUtils.dispatch(arrayOf<Any?>(window), -1794783334, 1794783334, System.currentTimeMillis().toInt())
            val refreshedWindow: Window = this.window
            WindowUtils.dispatch(arrayOf<Any?>(refreshedWindow), 1646256968, -1646256966, System.currentTimeMillis().toInt())
            val session = this.session
            // Ended is published only when a session is set, mirroring Started in onStart.
            if (session != null) {
                (dispatch(arrayOfNulls<Any>(0), -63935485, 63935526, System.currentTimeMillis().toInt())
                        as MutableStateFlow<JalleLorSessionUIState>)
                        .value = JalleLorSessionUIState(session, JalleLorUIState.Ended)
                val counter = stepCount
                val diff = counter xor 0x4b
                stepParity = ((((counter
                        and 0x4b) or diff) shl 1) - diff) % 128
            }
            // The same call as requestCameraPermission(), made before super.onStop.
            dispatch(arrayOf<Any?>(this), 480564905, -480564835, System.identityHashCode(this))
            super.onStop()
            // Counter update after stopping; the parity of the result is checked before returning.
            val counter = stepParity
            val sum = (counter xor 0x3e) + ((counter and 0x3e) shl 1)
            val next = sum.inv() + (sum shl 1)
            stepCount = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        // The alternative path runs the same two window steps but publishes no UI state.
        val window: Window = this.window
        WindowUtils.dispatch(arrayOf<Any?>(window), -1794783334, 1794783334, System.currentTimeMillis().toInt())
        val refreshedWindow: Window = this.window
        WindowUtils.dispatch(arrayOf<Any?>(refreshedWindow), 1646256968, -1646256966, System.currentTimeMillis().toInt())
        throw NullPointerException()
    }

    private fun applyProgress(progress: Float) {
        // The same selector pair that handleState uses for the GpaSetBrightness effect, so that
        // effect's float reaches the same step.
        dispatch(arrayOf<Any?>(this, progress), -1568445071, 1568445079, System.identityHashCode(this))
    }

    private fun applyScale(scale: Float) {
        // The same selector pair as the companion's setProgress, which forwards to this step.
        dispatch(arrayOf<Any?>(this, scale), -1988621271, 1988621281, System.identityHashCode(this))
    }

    private fun levelFor(progress: Float): Int {
        // The same step that positionMessage calls to get the title view's top margin.
        return (dispatch(arrayOf<Any?>(this, progress), -1713445535, 1713445596, System.identityHashCode(this)) as Int)
    }

    private fun handleStage(stage: Animations.Event.HovalAnimation) {
        // The same step that handleState2 reaches for a HovalAnimation event.
        dispatch(arrayOf<Any?>(this, stage), 1020559420, -1020559375, System.identityHashCode(this))
    }

    private fun handleProgress(progress: Animations.Event) {
        // collectEvents sends each Animations.Event through this same step.
        dispatch(arrayOf<Any?>(this, progress), 309584235, -309584167, System.identityHashCode(this))
    }

    internal fun startCollecting(host: ActivityHost): Any? {
        // bindCallback uses the same selector pair, passing a CaptureCallback in the host slot.
        return dispatch(arrayOf<Any?>(this, host), -108220103, 108220114, System.identityHashCode(this))
    }

    private fun reportCode(code: Int, detail: Int?) {
        // applyStateUpdates calls this same step with a FrameData counter and optional frame
        // count.
        dispatch(arrayOf<Any?>(this, code, detail), -1906104770, 1906104785, code)
    }

    private fun showMessage(title: String, message: String) {
        // Step 15 ends by calling this step with the activity, a resolved string and an optional
        // second string.
        dispatch(arrayOf<Any?>(this, title, message), 185980241, -185980179, System.identityHashCode(this))
    }

    private fun handleResult(result: Animations.Branch.DoBlock) {
        dispatch(arrayOf<Any?>(this, result), 791181883, -791181834, System.identityHashCode(this))
    }

    private fun handleUpdate(update: Animations.Event) {
        // handleState2 sends StateChange events to this step.
        dispatch(arrayOf<Any?>(this, update), -1632820814, 1632820861, System.identityHashCode(this))
    }

    private fun handleCompletion(completion: Animations.Branch) {
        // collectEvents sends every Animations.Branch item to this step.
        dispatch(arrayOf<Any?>(this, completion), 1917261793, -1917261792, System.identityHashCode(this))
    }

    private fun render(state: ActionScope.State) {
        // updateSubtitle forwards its state to this same step.
        dispatch(arrayOf<Any?>(this, state), -1594301193, 1594301239, System.identityHashCode(this))
    }

    private fun processMessages(messages: List<Animations>, completion: Continuation<Unit>): Any? {
        // waitForResult forwards its list and continuation here. The result may be
        // COROUTINE_SUSPENDED.
        return dispatch(arrayOf<Any?>(this, messages, completion), 580757008, -580756964, System.identityHashCode(this))
    }

    private fun processInstruction(instruction: Animations.GpaEffect, completion: Continuation<Unit>): Any? {
        // collectEvents suspends on this step for each GpaEffect, passing its own resume
        // continuation.
        return dispatch(arrayOf<Any?>(this, instruction, completion), 1666523159, -1666523129, System.identityHashCode(this))
    }

    companion object {

        /**
         * stateIndex3 and tempState are rolling counters that many steps below advance and take
         * modulo 128.
         */
        private var stateIndex3 = 0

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
            // The step gets the raw continuation. If it returns COROUTINE_SUSPENDED, the caller
            // stays suspended until that continuation is resumed.
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(
                        arrayOf<Any?>(activity, items, continuation), -1900776221, 1900776284,
                        System.currentTimeMillis().toInt())
            }
        }

        @JvmStatic
        fun getReadyFlow(activity: CaptureActivity): MutableStateFlow<*> {
            return dispatch(
                    arrayOf<Any?>(activity), -1412620583, 1412620635, System.currentTimeMillis().toInt()) as MutableStateFlow<*>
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
            val i1 = (i and 6) + (i or 6) - 1
            tempState = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Runs the step numbered selector + seedA; seedB does not change which step runs.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, seedA: Int, seedB: Int): Any? {
            // notSeedA and mixed are intermediate terms of the step expression; visibility is used
            // only by step 40.
            val notSeedA = seedA.inv()
            val mixed = notSeedA or selector
            var visibility = View.INVISIBLE
            var result: Any? = null
            // The step number comes from a linear mix of the selector, seedA and bit combinations
            // of all three arguments. Numbers without a case, and many listed ones, fall to
            // resolveTarget, which returns null.
            when (selector * 624 + seedA * -622 + (mixed or seedB).inv() * 623
                    + ((seedA or selector.inv()).inv() or seedB.inv()) * -623
                    + ((selector or seedB).inv() or (mixed.inv() or (notSeedA or seedB).inv())) * 623) {
                // Step 1 forwards a DoBlock event to its applying step and ignores other events.
                1 -> result = handleEvent(args)
                2 -> result = getShimmerView(args[0] as CaptureActivity)
                3 -> result = checkCameraPermission(args)
                4 -> result = blurOverlayOf(args)
                5 -> result = setupViews(args)
                6 -> result = resolveTarget(args)
                7 -> result = labelViewOf(args)
                8 -> result = applyToWindow(args)
                9 -> result = faceOverlayOf(args)
                10 -> result = positionMessage(args)
                // Step 11 launches the screen's collectors into the caller's scope on
                // Dispatchers.Default: orientation, the emitter lambdas, command flow, events,
                // alerts and the flows lambda. Because they share the scope, they are cancelled
                // together. The Job of the last launch is returned.
                11 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val scope = args[1] as CoroutineScope
                    scope.launch(Dispatchers.Default) { OrientationCollector(captureActivity).collectOrientation(this) }
                    scope.launch(Dispatchers.Default, block = EmitLambda(captureActivity))
                    scope.launch(Dispatchers.Default) { CacheOrientationCollector(captureActivity).startCollection(this) }
                    val presenter = captureActivity.presenter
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
                    // The launches above are dispatched asynchronously, so the collectors are not
                    // guaranteed to have started when touchState runs.
                    presenter.touchState()
                    scope.launch(Dispatchers.Default, block = EmitSizeLambda(captureActivity))
                    scope.launch(Dispatchers.Default) { CommandFlowCollector(captureActivity)(this) }
                    scope.launch(Dispatchers.Default) { EventCollector(captureActivity).invoke(this) }
                    scope.launch(Dispatchers.Default) { with(captureActivity) { collectAlerts() } }
                    result = scope.launch(Dispatchers.Default, block = CollectFlowsLambda(captureActivity))
                    stateIndex3 = (-2 - (tempState + 18).inv()) % 128
                }
                // Step 12 lays the content out edge to edge and hides the system bars. A swipe
                // shows them again for a moment, and they then hide once more.
                12 -> {
                    val captureActivity = args[0] as CaptureActivity
                    WindowCompat.setDecorFitsSystemWindows(captureActivity.window, false)
                    val compat = WindowInsetsControllerCompat(captureActivity.window, captureActivity.rootFrame)
                    compat.hide(WindowInsetsCompat.Type.systemBars())
                    compat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    val st = tempState
                    val a = st and 0x2d
                    val b = (st or 0x2d) and a.inv()
                    val c = -(-(a shl 1))
                    stateIndex3 = (((b or c) shl 1) - (b xor c)) % 128
                }
                13 -> result = updateMessage(args)
                14 -> result = resolveTarget(args)
                // Step 15 resolves the resource in args[1] and the optional one in args[2]. A null
                // second id gives a null second string. Both strings then go to the
                // showMessage(title, message) step with the activity.
                15 -> {
                    val context: Context = args[0] as CaptureActivity
                    val resId = (args[1] as Number).toInt()
                    val number = args[2] as Int?
                    val st = stateIndex3
                    val a = st and 0x69
                    val b = st or 0x69
                    tempState = ((a xor b) + ((b and a) shl 1)) % 128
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
                    try {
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
                // Steps 16 and 17 call straight into startScan and getPreviewView.
                16 -> result = (args[0] as CaptureActivity).startScan()
                17 -> result = (args[0] as CaptureActivity).getPreviewView()
                18 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    tempState = ((st and 0xf) - (st or 0xf).inv() - 1) % 128
                    // Step 18 makes the same call as setupCamera(), between two counter updates.
                    dispatch(arrayOf<Any?>(captureActivity), -2090168435, 2090168454,
                        System.identityHashCode(captureActivity))
                    val a = tempState
                    stateIndex3 = (((a or 0x31) shl 1) - (a xor 0x31)) % 128
                }
                19 -> result = resolveTarget(args)
                20 -> result = busyFlowOf(args)
                // Steps 21 and 22 set the status background colour and return the session's timer
                // config.
                21 -> result = (args[0] as CaptureActivity).applyOvalColor(args[1] as Int)
                22 -> result = (args[0] as CaptureActivity).presenter.timerConfig
                23 -> {
                    val captureActivity = args[0] as CaptureActivity
                    // Runs on the context from Dispatchers.Main.immediate, while step 67 uses Dispatchers.Main directly.
                    // The two are kept distinct.
                    captureActivity.launch(Dispatchers.Main.immediate) { PreviewStopAction(captureActivity)(this) }
                    val st = stateIndex3
                    val a = st and 0x63
                    tempState = (((st or 0x63) and a.inv()) + (a shl 1)) % 128
                }
                // Step 24 gives the blur overlay a delegate that runs the full camera permission
                // check for this activity whenever the overlay invokes it.
                24 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = (st and 0x47.inv()) or (st.inv() and 0x47)
                    val b = -(-((st and 0x47) shl 1))
                    tempState = (((a or b) shl 1) - (b xor a)) % 128
                    (dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView)
                        .setPermissionsDelegate { checkCameraPermission(arrayOf<Any?>(captureActivity)) }
                    val c = tempState
                    val d = ((c xor 0x39) or (c and 0x39)) shl 1
                    val e = -((c.inv() and 0x39) or (c and 0x39.inv()))
                    stateIndex3 = ((d and e) + (e or d)) % 128
                }
                25 -> result = resolveTarget(args)
                26 -> result = setupSecureWindow(args)
                27 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = st and 0x27
                    val b = (st or 0x27) and a.inv()
                    val c = -(-(a shl 1))
                    val d = ((b and c) + (b or c)) % 128
                    tempState = d
                    val counter = captureActivity.counter
                    val e = d and 0x15
                    stateIndex3 = (e + ((d xor 0x15) or e)) % 128
                    // Step 27 returns the rotation in degrees from updateRotation, boxed as an
                    // Int.
                    result = counter
                }
                28 -> result = stopAccessibilityWait(args)
                29 -> result = (args[0] as CaptureActivity).buttonListener
                // Step 30 starts handleState as a coroutine on the given continuation. It returns
                // COROUTINE_SUSPENDED or the finished Unit result.
                30 -> result = suspend { (args[0] as CaptureActivity).handleState(args[1] as Animations.GpaEffect) }
                    .startCoroutineUninterceptedOrReturn(args[2] as Continuation<Unit>)
                31 -> result = (args[0] as CaptureActivity).handleBack(args[1] as View)
                32 -> result = (args[0] as CaptureActivity).setCaptionText(args[1] as String)
                // Steps 31 to 39 call straight into the matching instance or companion member with
                // their arguments cast.
                33 -> result = launchPrompt(args[0] as CaptureActivity, args[1] as Boolean)
                34 -> result = (args[0] as CaptureActivity).isLightBg
                35 -> result = applyTheme(args[0] as CaptureActivity)
                36 -> result = getScope(args[0] as CaptureActivity)
                37 -> result = (args[0] as CaptureActivity).binding.view
                38 -> result = setProgress(args[0] as CaptureActivity, (args[1] as Number).toFloat())
                39 -> result = getStatusBarHeight(args)
                // Step 40 clears the title view's text and sets the visibility held in the local
                // variable.
                40 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = tempState
                    val a = (st or 1) shl 1
                    val b = -((st.inv() and 1) or (st and 1.inv()))
                    val c = (a xor b) + ((b and a) shl 1)
                    stateIndex3 = c % 128
                    val view: View
                    // Both branches clear the text first and leave the view View.INVISIBLE (4).
                    if (c % 2 != 0) {
                        (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView).setText("")
                        view = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView
                    } else {
                        (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView).setText("")
                        view = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064,
                            System.identityHashCode(captureActivity)) as AppCompatTextView
                        visibility = View.INVISIBLE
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
                46 -> result = resolveTarget(args)
                47 -> result = resolveTarget(args)
                48 -> result = setIconImage(args)
                49 -> result = applyStateUpdates(args)
                50 -> result = resolveTarget(args)
                51 -> result = updateRotation(args)
                52 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = tempState
                    val a = st and 0x17
                    val b = ((st xor 0x17) or a) shl 1
                    val c = -(a.inv() and (st or 0x17))
                    stateIndex3 = ((b xor c) + ((b and c) shl 1)) % 128
                    // Step 52 returns foregroundState.
                    result = captureActivity.foregroundState
                    stateIndex3 = ((st and 0x65) + (st or 0x65)) % 128
                }
                53 -> result = (args[0] as CaptureActivity).binding.header
                54 -> {
                    val captureActivity = args[0] as CaptureActivity
                    // Step 54 registers BackPressCallback with the activity as lifecycle owner, so
                    // the dispatcher removes the callback once the activity is destroyed.
                    captureActivity.onBackPressedDispatcher.addCallback(captureActivity, BackPressCallback(captureActivity))
                    tempState = (stateIndex3 + 113) % 128
                }
                55 -> result = resolveTarget(args)
                56 -> {
                    val captureActivity = args[0] as CaptureActivity
                    val st = stateIndex3
                    val a = st and 0x21
                    val b = (a - (-(-((st xor 0x21) or a))).inv() - 1) % 128
                    tempState = b
                    // Step 56 returns the presenter.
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
                    if (binding == null) {
                        val a = st and 0x19
                        stateIndex3 = (a + ((st xor 0x19) or a)) % 128
                        throw UninitializedPropertyAccessException("")
                        val b = tempState
                        val c = b and 0x1f
                        stateIndex3 = (c - ((b xor 0x1f) or c).inv() - 1) % 128
                    } else {
                        stateIndex3 = ((st and 0x53) + (0x53 or st)) % 128
                        result = binding
                    }
                    // Step 59 returns the binding's root view.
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
                // Step 67 resets the blur overlay, then launches FlowCollectLambda on
                // Dispatchers.Main under job.
                67 -> {
                    val captureActivity = args[0] as CaptureActivity
                    (dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView).reset()
                    captureActivity.launch(Dispatchers.Main, block = FlowCollectLambda(captureActivity))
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
                    // Step 69 returns orientation, which must already have been set by
                    // updateRotation.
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
                    // Step 71 returns the blur overlay through the same lookup as the blurOverlay
                    // getter.
                    result = dispatch(arrayOf<Any?>(captureActivity), -1612906484, 1612906488,
                        System.identityHashCode(captureActivity)) as BlurOverlayView
                    tempState = (stateIndex3 + 69) % 128
                }
                else -> result = resolveTarget(args)
            }
            return result
        }

        /**
         * The permission string shared by every permission check and request below.
         */
        private const val CAMERA = Manifest.permission.CAMERA

        // Steps whose bodies the first commit does not hold: nothing to do.
        @JvmStatic
        private fun resolveTarget(args: Array<Any?>): Any? = null

        // A message nobody took is shown in the title view, its body announced.
        @JvmStatic
        private fun showOverlay(activity: CaptureActivity, message: PageMessage) {
            // The body is passed as the announcement, so it is read out when non-empty while the
            // title is shown.
            updateMessage(arrayOf<Any?>(activity, activity.titleView, message.title, message.body))
        }

        // A view-update block goes to the step that applies it.
        @JvmStatic
        private fun handleEvent(args: Array<Any?>): Any? {
            val event = args[1]
            if (event is Animations.Branch.DoBlock) {
                // Passes 0 as seedB.
                dispatch(arrayOf<Any?>(args[0], event), -1141770556, 1141770605, 0)
            }
            return null
        }

        // The cancel text (shown to screen-reader users) cancels like back.
        @JvmStatic
        private fun setupViews(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            activity.binding.labelView.setOnClickListener { activity.handleBack(it) }
            return null
        }

        // The capture screen stays on and cannot be recorded.
        @JvmStatic
        private fun setupSecureWindow(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            return null
        }

        @JvmStatic
        private fun stopAccessibilityWait(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            // The cast to a nullable type leaves the field null when the service is not available.
            activity.accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
            return null
        }

        // Leaving the screen (home, another app) ends the capture.
        @JvmStatic
        private fun closeIfFinishing(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            // The isFinishing check keeps finish, and with it presenter.finish, from running a
            // second time.
            if (!activity.isFinishing) activity.finish()
            return null
        }

        // Rolling counters that drive the guard branches of the dispatched bodies.
        private var primaryCounter = 0

        private var secondaryCounter = 0

        /**
         * The flow of session UI states. onStart and onStop write Started and Ended into it
         * through the same selector pair.
         */
        private val flowState: MutableStateFlow<*> get() = dispatch(arrayOf<Any?>(), -63935485, 63935526, System.currentTimeMillis().toInt()) as MutableStateFlow<*>

        @JvmStatic
        fun updateProgress(activity: CaptureActivity, value: Float) {
            dispatch(arrayOf<Any?>(activity, value), 898213786, -898213748, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getOrientation(activity: CaptureActivity): Int =
            dispatch(arrayOf<Any?>(activity), 719569973, -719569946, System.currentTimeMillis().toInt()) as Int

        @JvmStatic

        fun flow(activity: CaptureActivity): MutableStateFlow<*> =
            dispatch(arrayOf<Any?>(activity), 588582352, -588582332, System.currentTimeMillis().toInt()) as MutableStateFlow<*>

        @JvmStatic

        fun getSessionManager(activity: CaptureActivity): ButtonListener =
            dispatch(arrayOf<Any?>(activity), 1348780549, -1348780520, System.currentTimeMillis().toInt()) as ButtonListener

        @JvmStatic

        private fun labelViewOf(os: Array<Any?>): Any? {
            // The counter updates here do not change what is returned: the label view is read from
            // the binding in every path.
            val activity = os[0] as CaptureActivity
            val counter = primaryCounter
            val entry = counter + 89
            secondaryCounter = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            if (!activity::binding.isInitialized) {
                primaryCounter = (secondaryCounter + 125) % 128
            } else {
                secondaryCounter = (counter + 37) % 128
            }
            // Throws UninitializedPropertyAccessException when the binding is not set yet.
            val labelView = activity.binding.labelView
            primaryCounter = (secondaryCounter + 33) % 128
            return labelView
        }

        @JvmStatic
        private fun blurOverlayOf(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val counter = primaryCounter
            val entry = counter + 5
            secondaryCounter = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            if (activity::binding.isInitialized) {
                secondaryCounter = (counter + 67) % 128
            }
            val blurOverlay = activity.binding.blurOverlay
            secondaryCounter = (primaryCounter + 7) % 128
            return blurOverlay
        }

        @JvmStatic
        private fun checkCameraPermission(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val entry = primaryCounter + 29
            secondaryCounter = entry % 128
            if (entry % 2 == 0) {
                ContextCompat.checkSelfPermission(activity, CAMERA)
                throw ArithmeticException("/ by zero")
            }
            // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when the
            // permission is held.
            if (ContextCompat.checkSelfPermission(activity, CAMERA) == 0) {
                secondaryCounter = (primaryCounter + 13) % 128
                activity.onCameraPermissionGranted()
                secondaryCounter = (primaryCounter + 69) % 128
            } else {
                val retry = primaryCounter + 3
                secondaryCounter = retry % 128
                if (retry % 2 == 0) {
                    activity.shouldShowRequestPermissionRationale(CAMERA)
                    throw NullPointerException()
                }
                // Android returns true here after an earlier denial the user did not make
                // permanent, and false before the first request or after a permanent denial.
                if (activity.shouldShowRequestPermissionRationale(CAMERA)) {
                    activity.launch(Dispatchers.Main) { activity.showDenied() }
                    primaryCounter = (secondaryCounter + 65) % 128
                } else {
                    ComponentRegistry.dispatch(arrayOf<Any?>(activity), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
                    // The flags are set before launching, so the pause the system dialog causes
                    // already sees skipPauseSignal.
                    activity.permissionRequested = true
                    activity.skipPauseSignal = true
                    // The outcome arrives later in the permissionLauncher callback, not here.
                    activity.permissionLauncher.launch(CAMERA)
                    secondaryCounter = (primaryCounter + 109) % 128
                }
            }
            // Launched rather than called directly, so the refresh runs on Main after this method
            // has returned, whichever branch was taken.
            activity.launch(Dispatchers.Main) { activity.refreshScreen() }
            secondaryCounter = (primaryCounter + 85) % 128
            return null
        }

        @JvmStatic
        private fun updateSubtitle(os: Array<Any?>): Any? {
            // Forwards the state to the same step that render uses.
            val activity = os[0] as CaptureActivity
            val instruction = os[1] as ActionScope.State?
            val entry = secondaryCounter + 65
            primaryCounter = entry % 128
            dispatch(arrayOf<Any?>(activity, instruction), -1594301193, 1594301239, System.identityHashCode(activity))
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            primaryCounter = (secondaryCounter + 41) % 128
            return null
        }

        @JvmStatic
        private fun faceOverlayOf(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val counter = secondaryCounter
            primaryCounter = (counter + 59) % 128
            if (!activity::binding.isInitialized) {
                primaryCounter = (counter + 101) % 128
            } else {
                secondaryCounter = (primaryCounter + 17) % 128
            }
            val faceOverlay = activity.binding.faceOverlay
            val exit = primaryCounter + 107
            secondaryCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return faceOverlay
        }

        // Counters stepped on every call; the parity of the stepped value picks the branch taken.
        private var stateIndex: Int = 0

        // Moves the message view to the computed top margin and caps its width at 90% of the screen.
        @JvmStatic
        private fun positionMessage(args: Array<Any?>): Any? {
            // The title view is looked up anew for each read and write below.
            val activity: AppCompatActivity = args[0] as CaptureActivity
            val value = (args[1] as Number).toFloat()
            val seed = stateIndex
            val low = seed and 9
            val stepped = ((seed xor 9 or low) shl 1) - ((seed or 9) and low.inv())
            tempState = stepped % 128
            if (stepped % 2 == 0) {
                dispatch(arrayOf<Any?>(activity, value), -1713445535, 1713445596,
                    System.identityHashCode(activity)) as Int
                (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                    System.identityHashCode(activity)) as AppCompatTextView).layoutParams
                throw NullPointerException()
            }
            // The top margin comes from the same step as levelFor.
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
            // args[1] is the view that gets the text, while accessibility importance and the
            // announcement act on the title view looked up through dispatch.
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
                // Null and empty text both take the clearing path below.
                if (text.length != 0) {
                    val base = stateIndex
                    val mixed = (((base or 0x37) shl 1) - (base xor 0x37)) % 128
                    tempState = mixed
                    // A non-null announcement counts here even when it is empty. Emptiness is only
                    // checked before announcing.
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
                    val messageView: View = dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                        System.identityHashCode(activity)) as AppCompatTextView
                    // The values are View.IMPORTANT_FOR_ACCESSIBILITY_YES (1) with an announcement
                    // and View.IMPORTANT_FOR_ACCESSIBILITY_NO (2) without one. For example, "Hold
                    // still" with no announcement is shown, but the title view is hidden from
                    // screen readers.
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
                                // The same call as initViews() runs right before the title view
                                // announces.
                                dispatch(arrayOf<Any?>(activity), 909956510, -909956482, System.identityHashCode(activity))
                                (dispatch(arrayOf<Any?>(activity), 1402287128, -1402287064,
                                    System.identityHashCode(activity)) as AppCompatTextView).announceForAccessibility(announcement)
                                val after = stateIndex
                                val shared = after and 0x59
                                val distinct = (after or 0x59) and shared.inv()
                                val shifted = -(-(shared shl 1))
                                tempState = ((distinct xor shifted) + ((distinct and shifted) shl 1)) % 128
                                // After an announcement the method returns
                                // here, so the shared visibility step below is not reached twice.
                                textView.visibility = View.VISIBLE
                                stateIndex = (tempState + 43) % 128
                                return null
                            }
                        }
                        val after = stateIndex
                        val shared = after and 0x7b
                        val combined = after xor 0x7b or shared
                        tempState = (((shared or combined) shl 1) - (combined xor shared)) % 128
                    }
                    // Reached when there is no announcement, or when the announcement was empty.
                    textView.visibility = View.VISIBLE
                    stateIndex = (tempState + 43) % 128
                    return null
                }
            }
            // The clearing path: both text and content description are emptied.
            val current = tempState
            stateIndex = ((current xor 0x44) + ((current and 0x44) shl 1) - 1) % 128
            stateIndex = ((current xor 0x3d) + ((current and 0x3d) shl 1)) % 128
            textView.text = ""
            textView.contentDescription = ""
            // INVISIBLE rather than GONE: the view keeps its space, so the layout around
            // it does not shift when a message is cleared.
            textView.visibility = View.INVISIBLE
            val after = stateIndex
            val flipped = after and 0x49.inv() or (after.inv() and 0x49)
            val carry = (after and 0x49) shl 1
            tempState = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
            return null
        }

        @JvmStatic
        private fun launchOnMain(args: Array<Any?>): Any? {
            // Starts observeState under job on Main, so it stops when onDestroy cancels job.
            val activity = args[0] as CaptureActivity
            activity.launch(Dispatchers.Main) { activity.observeState() }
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
            // Returns busyFlow itself, not a copy, so callers can write to the activity's flow.
            val flow = activity.busyFlow
            if (parity == 0) {
                throw NullPointerException()
            }
            return flow
        }


        @JvmStatic
        private fun launchPrompt(captureActivity: CaptureActivity, shouldLaunch: Boolean) {
            if (!shouldLaunch) {
                val initialPrompt = ComponentRegistry.dispatch(arrayOf<Any?>(captureActivity), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
                captureActivity.launch(Dispatchers.Default) { captureActivity.presenter.bumpState() }
            }
        }

        @JvmStatic
        private fun setProgress(captureActivity: CaptureActivity, progress: Float) {
            // Forwards to the same step as applyScale.
            dispatch(arrayOf<Any?>(captureActivity, progress), -1988621271, 1988621281, System.identityHashCode(captureActivity))
        }

        @JvmStatic
        private fun getScope(captureActivity: CaptureActivity) = captureActivity.job

        @JvmStatic
        private fun applyTheme(captureActivity: CaptureActivity) {
            captureActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            captureActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // The subtitle text colour comes from the blur options config.
            val textView = dispatch(arrayOf<Any?>(captureActivity), -1039352178, 1039352238, System.identityHashCode(captureActivity)) as AppCompatTextView
            val textSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
            textView.setTextColor(BlurOptions.Config.dispatch(arrayOf<Any?>(textSettings), -306568829, 306568846, System.identityHashCode(textSettings)) as Int)

            val orientationSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
            // The header colour and status-bar padding apply only when the configured orientation
            // is neither LANDSCAPE nor REVERSE_LANDSCAPE. A null orientation counts as neither, so
            // it gets them too.
            if ((BlurOptions.Config.dispatch(arrayOf<Any?>(orientationSettings), 737698103, -737698087, System.identityHashCode(orientationSettings)) as Orientation?) != Orientation.LANDSCAPE) {
                val reverseOrientationSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
                if ((BlurOptions.Config.dispatch(arrayOf<Any?>(reverseOrientationSettings), 737698103, -737698087, System.identityHashCode(reverseOrientationSettings)) as Orientation?) != Orientation.REVERSE_LANDSCAPE) {
                    val frameLayout = dispatch(arrayOf<Any?>(captureActivity), 693414971, -693414918, System.identityHashCode(captureActivity)) as FrameLayout
                    val backgroundSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
                    frameLayout.setBackgroundColor(BlurOptions.Config.dispatch(arrayOf<Any?>(backgroundSettings), 1102807670, -1102807669, System.identityHashCode(backgroundSettings)) as Int)
                    (dispatch(arrayOf<Any?>(captureActivity), 693414971, -693414918, System.identityHashCode(captureActivity)) as FrameLayout).setPadding(0, dispatch(arrayOf<Any?>(captureActivity), 1209868424, -1209868385, System.identityHashCode(captureActivity)) as Int, 0, 0)
                }
            }
            val promptTextView = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064, System.identityHashCode(captureActivity)) as AppCompatTextView
            val promptSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
            promptTextView.setTextColor(BlurOptions.Config.dispatch(arrayOf<Any?>(promptSettings), -183544502, 183544509, System.identityHashCode(promptSettings)) as Int)

            // A fresh PaintDrawable for the title background. applyOvalColor later changes its
            // paint colour through the as? cast.
            val promptBackgroundDrawable = PaintDrawable()
            val cornerSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
            // The corner radius comes from a dimension resource and is applied only when the
            // config flag is true; otherwise the corners stay square.
            if (BlurOptions.Config.dispatch(arrayOf<Any?>(cornerSettings), -1227425675, 1227425679, System.identityHashCode(cornerSettings)) as Boolean) {
                promptBackgroundDrawable.setCornerRadius(captureActivity.resources.getDimension(ResourceIds.dimen.jallelor__prompt_text_corner_radius))
            }
            (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064, System.identityHashCode(captureActivity)) as AppCompatTextView).setBackground(promptBackgroundDrawable)

            val valueSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.Config
            val settingValue = BlurOptions.Config.dispatch(arrayOf<Any?>(valueSettings), -677664147, 677664150, System.identityHashCode(valueSettings)) as Int
            // The same call as updateState, with the config value as both argument and seedB.
            dispatch(arrayOf<Any?>(captureActivity, settingValue), 1629039143, -1629039122, settingValue)

            // The session state advances only after all theme changes are on the views.
            captureActivity.presenter.advanceState()
        }

        @JvmStatic
        private fun getShimmerView(captureActivity: CaptureActivity): ShimmerView = captureActivity.binding.shimmerView


        // Rolling values that decide between branches; every member steps them.
        private var branchSeed = 0

        private var branchState = 0

        @JvmStatic
        @Suppress("DiscouragedApi")
        private fun getStatusBarHeight(os: Array<Any?>): Any? {
            var height = 0
            val activity: AppCompatActivity = os[0] as CaptureActivity
            val seed = branchSeed
            val step = ((seed and 0x33.inv()) or (seed.inv() and 0x33)) + ((seed and 0x33) shl 1)
            branchState = step % 128
            val identifier: Int
            if (step % 2 == 0) {
                identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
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
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return height
        }

        @JvmStatic
        private fun createStateFlow(os: Array<Any?>): Any? {
            branchSeed = (branchState + 59) % 128
            val flow = CoroutineHelper.dispatch(
                arrayOf<Any?>(), 705653992, -705653987, System.currentTimeMillis().toInt()
            ) as MutableStateFlow<*>
            val seed = branchSeed
            val low = seed and 0x65
            val high = -(-(seed or 0x65))
            val next = (low xor high) + ((high and low) shl 1)
            branchState = next % 128
            if (next % 2 == 0) {
                val quotient = 72 / 0
            }
            return flow
        }

        @JvmStatic
        private fun bindCallback(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val callback = os[1] as CaptureCallback
            branchSeed = (branchState + 5) % 128
            val result = dispatch(
                arrayOf<Any?>(activity, callback), -108220103, 108220114, System.identityHashCode(activity)
            )
            val state = branchState
            val next = (state xor 0x77) + ((state and 0x77) shl 1)
            branchSeed = next % 128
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
                        val isBranch = iterator.next() as Animations is Animations.Branch
                        throw NullPointerException()
                    }
                    // An item that is not an Animations throws ClassCastException and ends the
                    // body with that exception.
                    val event = iterator.next() as Animations
                    if (event !is Animations.Branch) {
                        if (event is Animations.GpaEffect) {
                            val effectSeed = branchSeed
                            val effectSum = (effectSeed xor 0x7e) + ((effectSeed and 0x7e) shl 1)
                            branchState = (effectSum.inv() + (effectSum shl 1)) % 128
                            // When the step returns COROUTINE_SUSPENDED, the loop stays parked
                            // until the step resumes the passed continuation. Any other result
                            // counts as an immediate resume.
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
            // Returns COROUTINE_SUSPENDED when the body suspended, or the completed result when it
            // ran through without suspending.
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        @JvmStatic
        private fun setupOverlay(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val startAnimation = os[1] as Animations.Event.HovalAnimation
            val overlay = dispatch(
                arrayOf<Any?>(activity), 2005536321, -2005536312, System.identityHashCode(activity)
            ) as FaceOverlayView
            val endAnimationAction: () -> Unit = {}
            val onEnd = Runnable { activity.startScan() }
            val drawRes = Animations.Event.HovalAnimation.dispatch(
                arrayOf<Any?>(startAnimation), 1327005980, -1327005980, System.identityHashCode(startAnimation)
            ) as Int
            val totalFrames = Animations.Event.HovalAnimation.dispatch(
                arrayOf<Any?>(startAnimation), 272766322, -272766318, System.identityHashCode(startAnimation)
            ) as Int
            FaceOverlayView.dispatch(
                arrayOf<Any?>(overlay, endAnimationAction, onEnd, drawRes, totalFrames), -248362606,
                248362639, drawRes
            )
            val next = branchSeed + 1
            branchState = next % 128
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

        // Rolling counters that take part in the branch selection of the helpers
        private var callCounter: Int = 0

        private var branchCounter: Int = 0

        // Shows the configured icon in the activity's image view, depending on which kind of icon it is
        @JvmStatic
        private fun setIconImage(os: Array<Any?>): Any? {
            val captureActivity = os[0] as CaptureActivity
            branchCounter = (callCounter + 103) % 128
            // The icon is read from the config here to choose the kind, and read again in each
            // branch.
            val config = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                System.identityHashCode(captureActivity)) as BlurOptions.Config
            val icon = BlurOptions.Config.dispatch(arrayOf<Any?>(config), 1603028859, -1603028844,
                System.identityHashCode(config)) as BlurOptions.Icon?
            if (icon is BlurOptions.Icon.BitmapIcon) {
                val i = branchCounter
                val i1 = ((i or 0x25) shl 1) - (i xor 0x25)
                callCounter = i1 % 128
                val view: ImageView
                val icon2: BlurOptions.Icon?
                if (i1 % 2 != 0) {
                    view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    val i2 = 74 / 0
                    if (icon2 == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.BitmapIcon")
                    }
                } else {
                    view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    if (icon2 == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.BitmapIcon")
                    }
                }
                val bitmapIcon = icon2 as BlurOptions.Icon.BitmapIcon
                view.setImageBitmap(BlurOptions.Icon.BitmapIcon.dispatch(arrayOf<Any?>(bitmapIcon), -1367947465, 1367947468,
                    System.identityHashCode(bitmapIcon)) as Bitmap?)
                val i2 = branchCounter
                val i3 = i2 and 7
                callCounter = (((i2 or 7) and i3.inv()) - (-(-(i3 shl 1))).inv() - 1) % 128
                return null
            }
            if (icon is BlurOptions.Icon.DrawableIcon) {
                val i = callCounter
                val i1 = (i xor 5) + ((i and 5) shl 1)
                branchCounter = i1 % 128
                if (i1 % 2 == 0) {
                    val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    throw NullPointerException()
                }
                val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                    System.identityHashCode(captureActivity)) as ImageView
                val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                    System.identityHashCode(captureActivity)) as BlurOptions.Config
                val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                    System.identityHashCode(config2)) as BlurOptions.Icon?
                if (icon2 == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.DrawableIcon")
                }
                val drawableIcon = icon2 as BlurOptions.Icon.DrawableIcon
                view.setImageDrawable(BlurOptions.Icon.DrawableIcon.dispatch(arrayOf<Any?>(drawableIcon), -776776259, 776776259,
                    System.identityHashCode(drawableIcon)) as Drawable?)
                val i2 = callCounter
                val i3 = ((i2 or 0xb) shl 1) - (i2 xor 0xb)
                branchCounter = i3 % 128
                if (i3 % 2 == 0) {
                    val i4 = 81 / 0
                }
                return null
            }
            if (icon is BlurOptions.Icon.ResourceIcon) {
                branchCounter = (callCounter + 19) % 128
                val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                    System.identityHashCode(captureActivity)) as ImageView
                val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                    System.identityHashCode(captureActivity)) as BlurOptions.Config
                val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                    System.identityHashCode(config2)) as BlurOptions.Icon?
                if (icon2 == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.ResourceIcon")
                }
                val resourceIcon = icon2 as BlurOptions.Icon.ResourceIcon
                view.setImageResource(BlurOptions.Icon.ResourceIcon.dispatch(arrayOf<Any?>(resourceIcon), -2020496178, 2020496178,
                    System.identityHashCode(resourceIcon)) as Int)
                val i = callCounter
                val i1 = i and 0x17
                val i2 = -(-((i xor 0x17) or i1))
                branchCounter = ((i1 and i2) + (i2 or i1)) % 128
            }
            val i = branchCounter
            val i1 = (i xor 0x61) - ((i and 0x61) shl 1).inv() - 1
            callCounter = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }


        // Applies every field that is set in a state update to the subtitle view.
        @JvmStatic
        private fun applyStateUpdates(os: Array<Any?>): Any? {
            // Each field of the block that is null is skipped. The ones set go to the title view,
            // whatever the heading says: accessibility importance, visibility, a reported counter,
            // an announcement, text colour and background colour. A Long goes to a callbackHolder
            // step.
            val v0 = os[0] as CaptureActivity
            val v1 = os[1] as Animations.Branch.DoBlock
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), -1141770556, 1141770563,
                    System.identityHashCode(v1)) as Boolean?)?.let {
                val subtitleView: View = dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064,
                        System.identityHashCode(v0)) as AppCompatTextView
                // true gives IMPORTANT_FOR_ACCESSIBILITY_YES and false gives
                // IMPORTANT_FOR_ACCESSIBILITY_NO, so a screen reader skips the view.
                subtitleView.importantForAccessibility =
                        if (it) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), 399230622, -399230619,
                    System.identityHashCode(v1)) as Int?)?.let {
                (dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064, System.identityHashCode(v0)) as AppCompatTextView)
                        .visibility = it
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), -141799054, 141799060,
                    System.identityHashCode(v1)) as FrameData?)?.let {
                // The counter doubles as seedB for the reportCode step; the frame count may be
                // null.
                val counter = FrameData.dispatch(arrayOf<Any?>(it), 282281211, -282281210,
                        System.identityHashCode(it)) as Int
                val frames = FrameData.dispatch(arrayOf<Any?>(it), -1951615204, 1951615207,
                        System.identityHashCode(it)) as Int?
                dispatch(arrayOf<Any?>(v0, counter, frames), -1906104770, 1906104785, counter)
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), 1968918095, -1968918094,
                    System.identityHashCode(v1)) as Int?)?.let {
                (dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064, System.identityHashCode(v0)) as AppCompatTextView)
                        .announceForAccessibility(v0.getString(it))
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), 1924718954, -1924718954,
                    System.identityHashCode(v1)) as Int?)?.let {
                (dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064, System.identityHashCode(v0)) as AppCompatTextView)
                        .setTextColor(it)
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), 1076697072, -1076697068,
                    System.identityHashCode(v1)) as Int?)?.let {
                (dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064, System.identityHashCode(v0)) as AppCompatTextView)
                        .setBackgroundColor(it)
            }
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), 699039678, -699039673,
                    System.identityHashCode(v1)) as Long?)?.let {
                // The Long goes to an EventChannel step together with the activity's
                // callbackHolder.
                val callbackHolder = v0.callbackHolder
                EventChannel.dispatch(arrayOf<Any?>(callbackHolder, it), 463924125, -463924125,
                        System.identityHashCode(callbackHolder))
            }
            return null
        }

        @JvmStatic
        private fun updateRotation(os: Array<Any?>): Any? {
            // observeState starts on lifecycleScope, so it is cancelled with the lifecycle rather
            // than with job.
            val v0 = os[0] as CaptureActivity
            v0.lifecycleScope.launch {
                v0.observeState()
            }
            // The activity's own display, or the default one where the context has none.
            val display: Display? = ContextCompat.getDisplayOrDefault(v0)
            // Screen rotation in degrees
            v0.counter = (display?.rotation ?: 0) * 90

            // Reflection2 maps the degrees and the camera's lens facing to an Orientation, so
            // cameraConfig must already be set.
            v0.orientation = Reflection2.dispatch(arrayOf<Any?>(v0.counter, v0.cameraConfig.lensFacing),
                    1398391246, -1398391246, System.currentTimeMillis().toInt()) as Orientation
            // A new listener replaces any earlier one on every call.
            v0.buttonListener = ButtonListener(v0)
            // The frame analyzer needs the server's analyzer config: the session builds it
            // (FaceAnalysisScope.createAnalyzer), not this screen.
            // v0.cameraAnalyzer = FrameAnalyzer(v0)
            return null
        }

        // Scrambled state that the obfuscated control flow reads and writes
        private var flowCounter = 0

        private var flowMirror = 0

        /**
         * Shows the cancel text and the advanced button only when the button listener allows it,
         * otherwise hides them
         */
        @JvmStatic
        private fun updateViewVisibility(os: Array<Any?>): Any? {
            var advancedVisibility = View.VISIBLE
            val activity = os[0] as CaptureActivity
            val seed = flowMirror
            val seedDiff = seed xor 0x41
            val seedDoubled = ((seed and 0x41) or seedDiff) shl 1
            val seedNegated = -seedDiff
            flowCounter = ((seedDoubled xor seedNegated) + ((seedDoubled and seedNegated) shl 1)) % 128
            val cancelButton: View = dispatch(
                arrayOf<Any?>(activity), -233736704, 233736711, System.identityHashCode(activity)
            ) as AppCompatTextView
            // buttonListener must have been set by updateRotation before this runs.
            var listener: ButtonListener? = activity.buttonListener
            if (listener == null) {
                val state = flowCounter
                val common = state and 0x5b
                flowMirror = (common - ((state xor 0x5b) or common).inv() - 1) % 128
                Intrinsics.throwUninitializedPropertyAccessException("")
                val next = flowCounter
                val low = next and 0x25
                val high = (next or 0x25) and low.inv()
                val carry = low shl 1
                flowMirror = (((high or carry) shl 1) - (high xor carry)) % 128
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
                cancelVisibility = View.INVISIBLE
            }
            cancelButton.visibility = cancelVisibility

            val advancedButton = dispatch(
                arrayOf<Any?>(activity), 1414864229, -1414864164, System.identityHashCode(activity)
            ) as ImageView
            var advancedListener: ButtonListener? = activity.buttonListener
            if (advancedListener == null) {
                val state = flowMirror + 75
                flowCounter = state % 128
                if (state % 2 != 0) {
                    Intrinsics.throwUninitializedPropertyAccessException("")
                    throw NullPointerException()
                }
                Intrinsics.throwUninitializedPropertyAccessException("")
                advancedListener = null
            } else {
                flowMirror = (flowCounter + 15) % 128
            }
            // The listener is asked a second time for the logo, with the same selector pair.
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
            val session = os[1] as CaptureSession?
            val state = flowMirror
            val common = state and 0x6d
            val sum = common + ((state xor 0x6d) or common)
            val next = sum % 128
            flowCounter = next
            val parity = sum % 2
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
            // Example in portrait at 1080 × 2340 with factor 0.5: size = (1080 × 0.5 ×
            // 1.3333334).toInt() = 720, top = 1170 − 360 = 810, and margin = 720 / 100 × 10 = 70,
            // which gives 880. Integer division rounds the margin down to a multiple of 10.
            val activity: AppCompatActivity = os[0] as CaptureActivity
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
            // A display counts as portrait only when it is strictly taller than it is wide; a
            // square display takes the height-based branch.
            if (portrait) {
                val mirror = flowMirror
                val low = mirror and 0x61
                val high = (mirror or 0x61) and low.inv()
                val carry = low shl 1
                val next = (((high or carry) shl 1) - (high xor carry)) % 128
                flowCounter = next
                size = (displayMetrics.widthPixels * factor * 1.3333334f).toInt()
                flowMirror = (((next or 0x3a) shl 1) - (next xor 0x3a) - 1) % 128
            } else {
                // Example in landscape at 2340 × 1080 with factor 0.5: size = 540, top = 540 − 270
                // = 270, and margin = 5 × 10 = 50, which gives 320.
                size = (displayMetrics.heightPixels * factor).toInt()
                val counter = flowCounter
                val doubled = (counter or 0x65) shl 1
                val negated = -(counter xor 0x65)
                flowMirror = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
            }
            val top = displayMetrics.heightPixels / 2 - size / 2
            val margin = size / 100 * 10
            val tail = flowCounter
            val tailLow = tail and 0x4f
            flowMirror = (((tail or 0x4f) and tailLow.inv()) + (tailLow shl 1)) % 128
            return top + margin
        }

        @JvmStatic
        private fun getStatusText(os: Array<Any?>): Any? {
            // Returns the binding's status text view, which applyOvalColor recolours.
            val activity = os[0] as CaptureActivity
            var state = flowMirror
            val diff = state xor 0x2b
            flowCounter = ((((state and 0x2b) or diff) shl 1) - diff) % 128
            var holder: LayoutHolder? = activity.binding
            if (holder == null) {
                state += 4
                flowCounter = (state.inv() + (state shl 1)) % 128
                Intrinsics.throwUninitializedPropertyAccessException("")
                flowMirror = (flowCounter + 21) % 128
                holder = null
            } else {
                System.identityHashCode(activity)
                System.identityHashCode(activity)
            }
            val statusText: AppCompatTextView = holder!!.statusText
            val counter = flowCounter
            val sum = ((counter and 0x2f.inv()) or (counter.inv() and 0x2f)) - ((counter and 0x2f) shl 1).inv() - 1
            flowMirror = sum % 128
            if (sum % 2 == 0) {
                // always throws ArithmeticException
                val guard = 77 / 0
            }
            return statusText
        }

        @JvmStatic
        private fun getLabelText(os: Array<Any?>): Any? {
            // Returns the binding's label text view.
            val activity = os[0] as CaptureActivity
            val state = flowCounter
            flowMirror = ((state and 0x11) + (state or 0x11)) % 128
            var holder: LayoutHolder? = activity.binding
            if (holder == null) {
                val diff = state xor 0x3d
                val doubled = ((state and 0x3d) or diff) shl 1
                val negated = -diff
                flowMirror = ((doubled and negated) + (negated or doubled)) % 128
                Intrinsics.throwUninitializedPropertyAccessException("")
                val counter = flowCounter
                val merged = counter or 0x1f
                flowMirror = ((merged shl 1) - ((counter and 0x1f).inv() and merged)) % 128
                holder = null
            } else {
                flowMirror = (((state or 0x31) shl 1) - (state xor 0x31)) % 128
            }
            val labelText: AppCompatTextView = holder!!.labelText
            val mirror = flowMirror
            val sum = (mirror xor 0x6b) + ((mirror and 0x6b) shl 1)
            flowCounter = sum % 128
            if (sum % 2 != 0) {
                // always throws ArithmeticException
                val guard = 43 / 0
            }
            return labelText
        }

        @JvmStatic
        private fun waitForResult(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity?
            val list = args[1] as List<*>?
            val continuation = args[2] as Continuation<*>?
            val start = stateIndex3
            val low = start and 0x13
            val high = -(-(start or 0x13))
            val sum = (low and high) + (high or low)
            tempState = sum % 128
            val parity = sum % 2
            val dispatchArgs = arrayOfNulls<Any>(3)
            if (parity != 0) {
                dispatchArgs[0] = activity
                dispatchArgs[1] = list
                dispatchArgs[2] = continuation
                val result = dispatch(dispatchArgs, 580757008, -580756964, System.identityHashCode(activity))
                val current = tempState
                val next = (current xor 5) + ((current and 5) shl 1)
                stateIndex3 = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
            dispatchArgs[0] = activity
            dispatchArgs[1] = list
            dispatchArgs[2] = continuation
            dispatch(dispatchArgs, 580757008, -580756964, System.identityHashCode(activity))
            throw NullPointerException()
        }

        @JvmStatic
        private fun postMessage(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val title = args[1] as String
            val body = args[2] as String
            // Unless a receiver takes the message, the channel's fallback shows it in the title
            // view, with the body announced.
            activity.callbackHolder.send(PageMessage(title, body))
            val start = stateIndex3
            val low = start and 0x77
            val rest = (start or 0x77) and low.inv()
            val carry = low shl 1
            val sum = (rest xor carry) + ((rest and carry) shl 1)
            tempState = sum % 128
            if (sum % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        @JvmStatic
        private fun getSurface(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val start = stateIndex3
            val sum = (start xor 0x37) + ((start and 0x37) shl 1)
            val reduced = sum % 128
            tempState = reduced
            val parity = sum % 2
            if (parity == 0) {
                throw NullPointerException()
            }
            val holder = activity.binding
            val shifted = ((reduced xor 0x69) or (reduced and 0x69)) shl 1
            val negated = -((reduced.inv() and 0x69) or (reduced and 0x69.inv()))
            stateIndex3 = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
            val surface: RectOverlayView = holder.surface
            val current = tempState
            val low = current and 9
            val mixed = (current xor 9) or low
            val result = ((low or mixed) shl 1) - (mixed xor low)
            stateIndex3 = result % 128
            if (result % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return surface
        }

        @JvmStatic
        private fun getPreviewImage(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val start = stateIndex3
            val low = start and 0x59
            val reduced = (low + ((start xor 0x59) or low)) % 128
            tempState = reduced
            val holder = activity.binding
            stateIndex3 = ((reduced and 0x57) + (reduced or 0x57)) % 128
            val previewImage: ImageView = holder.previewImage
            val current = stateIndex3
            val mixed = current or 0x53
            tempState = ((mixed shl 1) - ((current and 0x53).inv() and mixed)) % 128
            return previewImage
        }

        @JvmStatic
        private fun handleState2(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity?
            val event = args[1] as Animations.Event?
            val start = tempState
            val startLow = start and 9
            val doubled = ((start xor 9) or startLow) shl 1
            val negated = -((start or 9) and startLow.inv())
            stateIndex3 = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            // AnimationEnd sets the overlay's end-animation flag to true on either parity of the
            // counter.
            if (event == Animations.Event.AnimationEnd) {
                val next = stateIndex3 + 67
                tempState = next % 128
                if (next % 2 == 0) {
                    (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView).setLAEndAnimationFlag(true)
                } else {
                    (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView).setLAEndAnimationFlag(true)
                }
                return null
            }
            if (event is Animations.Event.CropArea) {
                val current = tempState
                stateIndex3 = ((current and 0x68) + (current or 0x68) - 1) % 128
                val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                        System.identityHashCode(activity)) as BlurOverlayView
                val cropArea = event
                val bounds = Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 1420605479, -1420605476,
                        System.identityHashCode(cropArea)) as Rect?
                val previewSize = Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 221118317, -221118316,
                        System.identityHashCode(cropArea)) as Size?
                Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 64269361, -64269356,
                        System.identityHashCode(cropArea)) as Int
                // Bounds and preview size may each be null, and the blur overlay receives them as
                // they are.
                overlay.updateCropArea(bounds, previewSize)
                val after = tempState
                stateIndex3 = ((after and 0x71) + (after or 0x71)) % 128
                return null
            }
            if (event is Animations.Event.BlurProgressEvent) {
                val next = stateIndex3 + 25
                tempState = next % 128
                if (next % 2 == 0) {
                    val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView
                    val blurEvent = event
                    overlay.setInnerBlurProgress(Animations.Event.BlurProgressEvent.dispatch(arrayOf<Any?>(blurEvent),
                            -1463229016, 1463229018, System.identityHashCode(blurEvent)) as Float)
                    throw ArithmeticException("/ by zero")
                } else {
                    val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView
                    val blurEvent = event
                    overlay.setInnerBlurProgress(Animations.Event.BlurProgressEvent.dispatch(arrayOf<Any?>(blurEvent),
                            -1463229016, 1463229018, System.identityHashCode(blurEvent)) as Float)
                }
                return null
            }
            if (event !is Animations.Event.StateChange) {
                if (event is Animations.Event.HovalAnimation) {
                    // Both branches dispatch the frame update; the guard only decides whether to fail afterwards.
                    val hash = System.identityHashCode(activity)
                    val hashXorKey = 0x95164f1e.toInt() xor hash
                    val hashAndKey = 0x95164f1e.toInt() and hash
                    val notHashOrKey = ((hashXorKey and hashAndKey) or (hashXorKey xor hashAndKey)).inv()
                    val blended = (0x6afbf4f7 and notHashOrKey) or (notHashOrKey.inv() and 0x95040b08.toInt())
                    val masked = notHashOrKey and 0x95040b08.toInt()
                    val firstProduct = -(-(((masked and blended) or (blended xor masked)) * -502))
                    val firstSum = (0xc1b38a74.toInt() xor firstProduct) -
                            ((firstProduct and 0xc1b38a74.toInt()) shl 1).inv() - 1
                    val notHash = hash.inv()
                    val keyBlend = (notHash.inv() and 0x95164f1e.toInt()) or (0x6ae9b0e1 and notHash)
                    val keyOverlap = notHash and 0x95164f1e.toInt()
                    val keyUnion = (keyOverlap and keyBlend) or (keyBlend xor keyOverlap)
                    val secondProduct = -((((keyUnion and 0x60bbc437) or (keyUnion xor 0x60bbc437)).inv() * -502).inv())
                    val secondSum = ((firstSum or secondProduct) shl 1) - (secondProduct xor firstSum) - 1
                    val notHashOrMask = ((hash and 0x9f443bc8.toInt()) or (0x9f443bc8.toInt() xor hash)).inv()
                    val maskKey = 0x95164f1e.toInt() and notHashOrMask
                    val maskRest = (notHashOrMask or 0x95164f1e.toInt()) and maskKey.inv()
                    val thirdProduct = -(-(((maskRest and maskKey) or (maskRest xor maskKey)) * 502))
                    val sumOverlap = secondSum and thirdProduct
                    val left = sumOverlap + ((thirdProduct xor secondSum) or sumOverlap)
                    val otherHash = System.identityHashCode(activity)
                    val notOtherHash = otherHash.inv()
                    val flipped = (0x83084a3c.toInt() and notOtherHash) or (otherHash and 0x7cf7b5c3)
                    val shared = 0x83084a3c.toInt() and otherHash
                    val merged = (flipped and shared) or (flipped xor shared)
                    val cleared = (merged or merged.inv()) and merged.inv()
                    val notXor = notOtherHash xor 0x651e9a81
                    val notAnd = notOtherHash and 0x651e9a81
                    val notUnion = (notXor and notAnd) or (notXor xor notAnd)
                    val swapped = (0x83084a3c.toInt() and notUnion) or (notUnion.inv() and 0x7cf7b5c3)
                    val lowBits = notUnion and 0x7cf7b5c3
                    val fourthProduct = -(((((swapped and lowBits) or (swapped xor lowBits)).inv() or
                            ((cleared and 0x64169081) or (0x64169081 xor cleared))) * -470).inv())
                    val fourthSum = ((0xa3839d1a.toInt() or fourthProduct) shl 1) - (fourthProduct xor 0xa3839d1a.toInt())
                    val highMask = ((0xe71edabd.toInt() and otherHash) or
                            ((0xe71edabd.toInt() and notOtherHash) or (0x18e12542 and otherHash))).inv()
                    val onlyNot = (otherHash or notOtherHash) and otherHash.inv()
                    val onlyNotXor = onlyNot xor 0x651e9a81
                    val onlyNotAnd = onlyNot and 0x651e9a81
                    val onlyNotUnion = (onlyNotAnd and onlyNotXor) or (onlyNotXor xor onlyNotAnd)
                    val unionLow = onlyNotUnion and 0x7cf7b5c3
                    val unionRest = (onlyNotUnion or 0x7cf7b5c3) and unionLow.inv()
                    val restMask = ((unionRest and unionLow) or (unionRest xor unionLow)).inv()
                    val maskXor = highMask xor restMask
                    val maskAnd = restMask and highMask
                    if (left > fourthSum.inv() + (fourthSum shl 1) + ((maskAnd and maskXor) or (maskXor xor maskAnd)) * 470) {
                        dispatch(arrayOf<Any?>(activity, event), 1020559420, -1020559375,
                                System.identityHashCode(activity))
                        throw ArithmeticException("/ by zero")
                    } else {
                        dispatch(arrayOf<Any?>(activity, event), 1020559420, -1020559375,
                                System.identityHashCode(activity))
                    }
                }
                val current = stateIndex3
                val low = current and 0x7b
                val rest = (current or 0x7b) and low.inv()
                val carry = -(-(low shl 1))
                val sum = (rest xor carry) + ((rest and carry) shl 1)
                tempState = sum % 128
                if (sum % 2 == 0) {
                    throw NullPointerException()
                }
                return null
            }
            // Only StateChange events reach this point.
            val next = tempState + 62
            val adjusted = next.inv() + (next shl 1)
            stateIndex3 = adjusted % 128
            if (adjusted % 2 != 0) {
                dispatch(arrayOf<Any?>(activity, event), -1632820814, 1632820861,
                        System.identityHashCode(activity))
                throw NullPointerException()
            }
            dispatch(arrayOf<Any?>(activity, event), -1632820814, 1632820861,
                    System.identityHashCode(activity))
            return null
        }

        // Control-flow counters updated around the lifecycle calls
        private var stepCount: Int = 0

        private var stepParity: Int = 0

        @JvmStatic
        private fun onFinished(activity: CaptureActivity) {
            // The companion forwarders below pass the current time, not an identity hash, as the
            // last dispatch integer.
            dispatch(arrayOf<Any?>(activity), 1969808989, -1969808986, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        private fun onStateChanged(activity: CaptureActivity, state: ActionScope.State) {
            dispatch(arrayOf<Any?>(activity, state), 1910404629, -1910404615, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun uiControllerOf(activity: CaptureActivity): BlurOverlayView {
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
        private fun applyState(activity: CaptureActivity, state: ActionScope.State) {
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
