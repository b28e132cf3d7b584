package com.jallelor.sdk.flow2

import android.content.Context
import android.os.Build
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.FrameData
import com.jallelor.sdk.device.ButtonListener
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.utils.Reflection2
import coroutines.CoroutineScope
import coroutines.launch

open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    private val callbackHolder: EventChannel<PageMessage> = EventChannel()

    private lateinit var cameraAnalyzer: FrameAnalyzer
    private lateinit var buttonListener: ButtonListener
    private lateinit var cameraConfig: CameraController
    private lateinit var orientation: Orientation
    private var counter = 0

    companion object {

        // Applies every field that is set in a state update to the subtitle view.
        @JvmStatic
        private fun applyStateUpdates(os: Array<Any?>): Any? {
            // Only the update fields that come back non-null are applied, so a null field leaves
            // that property of the subtitle view as it was.
            val v0 = os[0] as CaptureActivity
            val v1 = os[1] as Animations.Branch.DoBlock
            (Animations.Branch.DoBlock.dispatch(arrayOf<Any?>(v1), -1141770556, 1141770563,
                    System.identityHashCode(v1)) as Boolean?)?.let {
                val subtitleView: View = dispatch(arrayOf<Any?>(v0), 1402287128, -1402287064,
                        System.identityHashCode(v0)) as AppCompatTextView
                // A true flag exposes the subtitle to accessibility services and false hides it
                // from them.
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
                // This local shadows the rotation field of the same name; the frame count beside
                // it may be null and is passed on as is.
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
                // The Long field is handed to the activity's event channel after all view updates
                // in this block have run.
                val callbackHolder = v0.callbackHolder
                EventChannel.dispatch(arrayOf<Any?>(callbackHolder, it), 463924125, -463924125,
                        System.identityHashCode(callbackHolder))
            }
            // Always returns null; the Any? return type only fits the Array<Any?> calling form.
            return null
        }

        @JvmStatic
        private fun updateRotation(os: Array<Any?>): Any? {
            val v0 = os[0] as CaptureActivity
            // Tied to lifecycleScope, so state observation is cancelled when the activity is
            // destroyed.
            v0.lifecycleScope.launch {
                v0.observeState()
            }
            // From API 30 the activity's own display is read; older versions fall back to the
            // window manager's default display.
            val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
                v0.display
            } else {
                (v0.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            }
            // Screen rotation in degrees
            v0.counter = (display?.rotation ?: 0) * 90

            // The rotation in degrees must be set first, since it is passed here, and cameraConfig
            // must already be initialized or this throws UninitializedPropertyAccessException. A
            // null display gives rotation 0, and a rotation constant of 3 gives 270.
            v0.orientation = Reflection2.dispatch(arrayOf<Any?>(v0.counter, v0.cameraConfig.lensInfo()),
                    1398391246, -1398391246, System.currentTimeMillis().toInt()) as Orientation
            // The button listener and frame analyzer are created only after the orientation is
            // known.
            v0.buttonListener = ButtonListener(v0)
            v0.cameraAnalyzer = FrameAnalyzer(v0)
            return null
        }
    }
}
