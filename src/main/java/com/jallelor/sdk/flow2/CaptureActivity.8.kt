package com.jallelor.sdk.flow2

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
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
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.protected_.FaceOverlayView
import com.jallelor.sdk.protected_.ShimmerView
import kotlinx.coroutines.flow.MutableStateFlow
import scope.ActivityScope

open class CaptureActivity : AppCompatActivity(), ActivityScope {

    /**
     * Starts as true; in this file only the Idle effect emits to it, and always emits false.
     */
    private val foregroundState = MutableStateFlow(true)

    // Applies one animation effect state to the capture views.
    private suspend fun handleState(effect: Animations.GpaEffect) {
        // Each effect touches only its own views. Any effect type not listed here is ignored
        // without error.
        when (effect) {
            // The three overlay phases (prepare, start, finish) look up the same FaceOverlayView,
            // so they act on one overlay across the capture.
            OverlayPrepare -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), -1585717842, 1585717849, System.identityHashCode(it)) }
            OverlayStart -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), 5569385, -5569366, System.identityHashCode(it)) }
            OverlayFinish -> (dispatch(arrayOf(this), 2005536321, -2005536312, System.identityHashCode(this)) as FaceOverlayView).let { FaceOverlayView.dispatch(arrayOf(it), -1621263964, 1621263978, System.identityHashCode(it)) }
            // Idle changes no view here; it only moves the foreground state to false, and
            // collectors of that flow react to it.
            Idle -> foregroundState.emit(false)
            Failed -> (dispatch(arrayOf(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView).showFailed()
            // On close the shimmer view is taken out of accessibility first, and only then does
            // the blur overlay show its closed state.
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
                // Color, alpha and duration are read from the effect before anything is drawn, so
                // the blur overlay gets its flash color before the face overlay is handed the
                // alpha and duration.
                with(dispatch(arrayOf(this), -1612906484, 1612906488, System.identityHashCode(this)) as BlurOverlayView) {
                    val color = GpaFlashWithColor.dispatch(arrayOf(effect), -221505665, 221505666, System.identityHashCode(effect)) as Int
                    val alpha = GpaFlashWithColor.dispatch(arrayOf(effect), -1241822910, 1241822912, System.identityHashCode(effect)) as Float
                    val dur = GpaFlashWithColor.dispatch(arrayOf(effect), 566663624, -566663620, System.identityHashCode(effect)) as Long

                    // The flash color goes on the blur overlay, while alpha and duration go to the
                    // face overlay, so one flash drives both views.
                    setFlashColor(color)

                    (dispatch(arrayOf(this@CaptureActivity), 2005536321, -2005536312, System.identityHashCode(this@CaptureActivity)) as FaceOverlayView).let { overlay ->
                        FaceOverlayView.dispatch(arrayOf(overlay, alpha, dur), 1834272552, -1834272520, System.identityHashCode(overlay))
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
