package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.session.FlowSessionScope

internal class CaptureActivity : AppCompatActivity(), CoroutineScope by CoroutineScope() {

    private lateinit var sessionScope: FlowSessionScope

    private val frameData: BlurOptions.Config
        get() = sessionScope.blurConfig

    // Weighted brightness of the background colour, scaled to 0..1
    private val isLightBg: Boolean
        get() {
            val colour = frameData.backgroundColor.getColorInt()
            // The weights sum to 1, so white gives 1.0 and black 0.0; pure red gives 0.299,
            // counted dark.
            return (Color.red(colour) * 0.299f + Color.green(colour) * 0.587f + Color.blue(colour) * 0.114f) / 255.0f > 0.5f
        }

    private fun setCaptionText(caption: String) {
        with(dispatch(arrayOf(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView) {
            visibility = View.VISIBLE
            // Announce only when the caption changes, so setting the same text again does not make
            // the screen reader repeat it; the comparison must run before text is assigned.
            if (caption != text.toString()) {
                announceForAccessibility(caption)
            }
            text = caption
        }
    }

    private fun handleBack(view: View) {
        // Routes through the dispatcher so any registered back callbacks run before default
        // handling.
        onBackPressedDispatcher.onBackPressed()
    }
}
