package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.drawable.PaintDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.session.FlowSessionScope
import com.jallelor.sdk.utils.ensureActive

internal open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    private lateinit var cameraSession: CameraSession
    private lateinit var orientation: Orientation
    private lateinit var presenter: FlowSessionScope

    private var initialized = false
    private lateinit var binding: LayoutHolder

    private fun startScan() {
        ensureActive()

        // Runs once: configures the overlay and passes on the face overlay's hoval scale factor.
        if (!initialized) {
            // The flag is set before configure runs, so if configure or the scale-factor hand-off
            // throws, later calls still skip this block and it is never retried.
            initialized = true
            ensureActive()

            overlayViewModelScope.configure(
                camera = cameraSession,
                blurConfig = blurConfig,
                orientation = orientation,
                ready = presenter.ready,
            )
            faceOverlayView.hovalScaleFactor.also { hovalScaleFactor ->
                overlayViewModelScope.hovalScaleFactor = hovalScaleFactor
                // The presenter's hovalScaleFactor is assigned inside a coroutine on Dispatchers.Main, so
                // it is updated after this method returns, not at once.
                launch(Dispatchers.Main) { presenter.hovalScaleFactor.value = hovalScaleFactor }
            }
        }
    }

    private fun getPreviewView(): ImageView = binding.previewView

    internal fun applyOvalColor(argb: Int) {
        (textView.background as? PaintDrawable)?.apply {
            // This only takes effect when the text view's background is a PaintDrawable; any other
            // background leaves the colour unchanged without an error.
            paint.color = argb
        }
    }
}
