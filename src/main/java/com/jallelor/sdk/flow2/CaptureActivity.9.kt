package com.jallelor.sdk.flow2

import android.graphics.drawable.PaintDrawable
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.session.FlowSessionScope
import com.jallelor.sdk.utils.StringUtils
import com.jallelor.sdk.protected_.ShimmerView
import coroutines.CoroutineScope
import coroutines.DispatcherProvider
import coroutines.launch
import kotlinx.coroutines.Job

/**
 * Also the activity's own CoroutineScope; getScope hands back this job, so coroutines launched on
 * the activity belong to it.
 */
open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    private lateinit var binding: LayoutHolder
    private lateinit var presenter: FlowSessionScope

    /**
     * One Job per activity instance, created with the instance and never replaced.
     */
    private val job = Job()

    // These helpers are reached through the integer-keyed dispatch methods.
    companion object {

        @JvmStatic
        private fun launchPrompt(captureActivity: CaptureActivity, shouldLaunch: Boolean) {
            // Only a false flag starts the prompt coroutine; with true this call does nothing.
            if (!shouldLaunch) {
                // Computed but not read again in this method.
                val initialPrompt = StringUtils.dispatch(arrayOf<Any?>(captureActivity), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
                captureActivity.launch(DispatcherProvider.dispatcher()) { captureActivity.advancePrompt() }
            }
        }

        @JvmStatic
        private fun setProgress(captureActivity: CaptureActivity, progress: Float) {
            // Progress is not applied here; it is passed on to the integer-keyed dispatch together
            // with the activity.
            dispatch(arrayOf<Any?>(captureActivity, progress), -1988621271, 1988621281, System.identityHashCode(captureActivity))
        }

        @JvmStatic
        private fun getScope(captureActivity: CaptureActivity) = captureActivity.job

        @JvmStatic
        private fun applyTheme(captureActivity: CaptureActivity) {
            // The translucent status flag is cleared and the draw-system-bar-backgrounds flag
            // added so the window paints the status bar area itself.
            captureActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            captureActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            val textView = dispatch(arrayOf<Any?>(captureActivity), -1039352178, 1039352238, System.identityHashCode(captureActivity)) as AppCompatTextView
            val textSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
            textView.setTextColor(BlurOptions.UiSettings.dispatch(arrayOf<Any?>(textSettings), -306568829, 306568846, System.identityHashCode(textSettings)) as Int)

            val orientationSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
            // Background colour and top padding are applied only when the orientation is neither
            // LANDSCAPE nor REVERSE_LANDSCAPE; a null orientation also passes both checks.
            if ((BlurOptions.UiSettings.dispatch(arrayOf<Any?>(orientationSettings), 737698103, -737698087, System.identityHashCode(orientationSettings)) as Orientation?) != Orientation.LANDSCAPE) {
                val reverseOrientationSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
                if ((BlurOptions.UiSettings.dispatch(arrayOf<Any?>(reverseOrientationSettings), 737698103, -737698087, System.identityHashCode(reverseOrientationSettings)) as Orientation?) != Orientation.REVERSE_LANDSCAPE) {
                    // The frame layout is fetched again through dispatch for the padding call;
                    // only its top edge is padded, left, right and bottom stay 0.
                    val frameLayout = dispatch(arrayOf<Any?>(captureActivity), 693414971, -693414918, System.identityHashCode(captureActivity)) as FrameLayout
                    val backgroundSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
                    frameLayout.setBackgroundColor(BlurOptions.UiSettings.dispatch(arrayOf<Any?>(backgroundSettings), 1102807670, -1102807669, System.identityHashCode(backgroundSettings)) as Int)
                    (dispatch(arrayOf<Any?>(captureActivity), 693414971, -693414918, System.identityHashCode(captureActivity)) as FrameLayout).setPadding(0, dispatch(arrayOf<Any?>(captureActivity), 1209868424, -1209868385, System.identityHashCode(captureActivity)) as Int, 0, 0)
                }
            }
            // Text colour comes from a different settings getter than the first text view's.
            val promptTextView = dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064, System.identityHashCode(captureActivity)) as AppCompatTextView
            val promptSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
            promptTextView.setTextColor(BlurOptions.UiSettings.dispatch(arrayOf<Any?>(promptSettings), -183544502, 183544509, System.identityHashCode(promptSettings)) as Int)

            // A fresh drawable on every call; its corners stay square unless the boolean setting
            // is true.
            val promptBackgroundDrawable = PaintDrawable()
            val cornerSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
            if (BlurOptions.UiSettings.dispatch(arrayOf<Any?>(cornerSettings), -1227425675, 1227425679, System.identityHashCode(cornerSettings)) as Boolean) {
                // The radius is read from a dimension resource, so it scales with screen density.
                promptBackgroundDrawable.setCornerRadius(captureActivity.resources.getDimension(ResourceIds.dimen.jallelor__prompt_text_corner_radius))
            }
            (dispatch(arrayOf<Any?>(captureActivity), 1402287128, -1402287064, System.identityHashCode(captureActivity)) as AppCompatTextView).setBackground(promptBackgroundDrawable)

            val valueSettings = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538, System.identityHashCode(captureActivity)) as BlurOptions.UiSettings
            val settingValue = BlurOptions.UiSettings.dispatch(arrayOf<Any?>(valueSettings), -677664147, 677664150, System.identityHashCode(valueSettings)) as Int
            // The integer setting travels both as an argument and as the last dispatch key.
            dispatch(arrayOf<Any?>(captureActivity, settingValue), 1629039143, -1629039122, settingValue)

            // State advances last, after every view change above has been made.
            captureActivity.presenter.advanceState()
        }

        @JvmStatic
        private fun getShimmerView(captureActivity: CaptureActivity): ShimmerView = captureActivity.binding.shimmerView
    }

}
