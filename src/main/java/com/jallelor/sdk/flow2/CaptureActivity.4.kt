package com.jallelor.sdk.flow2

import Db.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import Db.DispatcherProvider
import android.Manifest
import android.annotation.SuppressLint
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.a_2
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.protected_.FaceOverlayView
import com.jallelor.sdk.protected_.RectOverlayView
import com.jallelor.sdk.protected_.ShimmerView
import com.jallelor.sdk.utils.ActivityLabels
import kotlinx.coroutines.flow.MutableStateFlow

open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Every member below forwards to dispatch with a fixed pair of integer keys and the receiver's
     * identity hash; the result is cast to the declared type, so a mismatch there surfaces as a
     * ClassCastException at the call site.
     */
    private val controller: BlurOptions.Controller get() = dispatch(arrayOf<Any?>(this), -1754997263, 1754997263, System.identityHashCode(this)) as BlurOptions.Controller
    private val presenter: ShimmerView get() = dispatch(arrayOf<Any?>(this), -380804849, 380804851, System.identityHashCode(this)) as ShimmerView
    private val settings: FaceOverlayView get() = dispatch(arrayOf<Any?>(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView
    private val titleView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView
    private val subtitleView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView
    private val resultInfo: BlurOptions.Config get() = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as BlurOptions.Config
    private val messageView: AppCompatTextView get() = dispatch(arrayOf<Any?>(this), -233736704, 233736711, System.identityHashCode(this)) as AppCompatTextView
    private val sessionInfo: BlurOverlayView get() = dispatch(arrayOf<Any?>(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView
    private val options: RectOverlayView get() = dispatch(arrayOf<Any?>(this), 132488604, -132488538, System.identityHashCode(this)) as RectOverlayView
	/**
	 * Registered at construction because activity-result launchers must be registered before the
	 * activity is started; only a grant continues the flow, a refusal is ignored here.
	 */
	private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) onCameraPermissionGranted()
        }
    private lateinit var binding: LayoutHolder
    /**
     * Set just before the system permission dialog is launched, so later code can tell that a
     * request has already been made.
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
     * The boxed result is cast to Boolean, so a null or non-Boolean return from dispatch throws
     * rather than yielding false.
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

    /**
     * The message travels as the second array slot, after the activity itself.
     */
    private fun showMessage(message: String) {
        dispatch(arrayOf<Any?>(this, message), 1469572912, -1469572880, System.identityHashCode(this))
    }

    companion object {
        private const val CAMERA = Manifest.permission.CAMERA

        // Rolling counters that drive the guard branches of the dispatched bodies.
        private var primaryCounter = 0
        private var secondaryCounter = 0

        /**
         * Static dispatches pass the current time, truncated to Int, in place of an identity hash,
         * since there is no instance to hash.
         */
        private val flowState: MutableStateFlow get() = dispatch(arrayOf<Any?>(), -63935485, 63935526, System.currentTimeMillis().toInt()) as MutableStateFlow

        @JvmStatic
        fun updateProgress(activity: CaptureActivity, value: Float) {
            dispatch(arrayOf<Any?>(activity, value), 898213786, -898213748, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getOrientation(activity: CaptureActivity): Int =
            dispatch(arrayOf<Any?>(activity), 719569973, -719569946, System.currentTimeMillis().toInt()) as Int

        @JvmStatic
        fun flow(activity: CaptureActivity): MutableStateFlow =
            dispatch(arrayOf<Any?>(activity), 588582352, -588582332, System.currentTimeMillis().toInt()) as MutableStateFlow

        @JvmStatic
        fun getSessionManager(activity: CaptureActivity): ButtonListener =
            dispatch(arrayOf<Any?>(activity), 1348780549, -1348780520, System.currentTimeMillis().toInt()) as ButtonListener

        @JvmStatic
        private fun labelViewOf(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            // Both counters stay in 0..127 because every update is taken modulo 128; the parity of
            // the sum decides whether the guard throws.
            val counter = primaryCounter
            // For example, with primaryCounter at 0, entry is 89, odd, so the call goes on and
            // secondaryCounter becomes 89.
            val entry = counter + 89
            secondaryCounter = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            // This check only moves the counters; it does not prevent the lateinit read below from
            // throwing.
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
            // The check changes counter state only; reading blurOverlay still fails when binding
            // is unset.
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
            // On an even sum the permission is still queried before the exception, so the query's
            // side effects happen either way.
            if (entry % 2 == 0) {
                a_2.a(activity, CAMERA)
                throw ArithmeticException("/ by zero")
            }
            // Zero is PackageManager.PERMISSION_GRANTED, so an already granted camera goes
            // straight to the granted path with no dialog.
            if (a_2.a(activity, CAMERA) == 0) {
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
                // When the system says a rationale should be shown, the denied screen is posted
                // through the coroutine launcher instead of asking again.
                if (activity.shouldShowRequestPermissionRationale(CAMERA)) {
                    CoroutineLauncher.d(activity, DispatcherProvider.a(), null, { _, _ -> activity.showDenied() }, 2, null)
                    primaryCounter = (secondaryCounter + 65) % 128
                } else {
                    // The returned label is cast to String and discarded; a non-String result
                    // would throw before the request is launched.
                    ActivityLabels.dispatch(arrayOf<Any?>(activity), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
                    activity.permissionRequested = true
                    // The outcome arrives asynchronously through permissionLauncher's callback,
                    // not in this method.
                    activity.permissionLauncher.launch(CAMERA)
                    secondaryCounter = (primaryCounter + 109) % 128
                }
            }
            // Runs on every non-throwing path, so the screen is refreshed after a grant, a
            // rationale or a launched request alike.
            CoroutineLauncher.d(activity, DispatcherProvider.a(), null, { _, _ -> activity.refreshScreen() }, 2, null)
            secondaryCounter = (primaryCounter + 85) % 128
            return null
        }

        @JvmStatic
        private fun updateSubtitle(os: Array<Any?>): Any? {
            val activity = os[0] as CaptureActivity
            val instruction = os[1] as Instruction?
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
            // Either branch falls through to the binding read, which throws if binding was never
            // assigned.
            if (!activity::binding.isInitialized) {
                primaryCounter = (counter + 101) % 128
            } else {
                secondaryCounter = (primaryCounter + 17) % 128
            }
            val faceOverlay = activity.binding.faceOverlay
            val exit = primaryCounter + 107
            secondaryCounter = exit % 128
            // The guard here runs after the overlay was read, so an even sum discards a value that
            // was fetched successfully.
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return faceOverlay
        }
    }

}
