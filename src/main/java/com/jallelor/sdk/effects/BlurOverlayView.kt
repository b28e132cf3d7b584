package com.jallelor.sdk.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.floating.BlurOptions
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * The camera preview's layer: shows the camera's frames, blurs what lies outside the face's crop
 * area and shows the GPA flash colour. Drawn on the canvas (the frame, then a translucent veil whose
 * strength is the blur progress); the GL blur of the original needs a GPU.
 */
class BlurOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // The camera's last frame, and the preview's pixels onto this view (centre-cropped).
    @Volatile
    private var frame: Bitmap? = null
    private val previewMatrix = Matrix()

    var flashColor: Int = Color.TRANSPARENT
        private set

    var innerBlurProgress: Float = 1f
        private set

    var cropArea: Rect? = null
        private set

    var previewSize: Size? = null
        private set

    var endAnimationDone = false
        private set

    var failed = false
        private set

    var closed = false
        private set

    var resumed = false
        private set

    private var onReady: (() -> Unit)? = null

    /**
     * The oval's scale within the view, as the face overlay draws it.
     */
    var hovalScaleFactor: Float = 0.9f

    var orientation: Orientation = Orientation.PORTRAIT
        private set

    /**
     * Takes the capture's camera: it gets this layer's texture to draw its preview into.
     */
    fun configure(camera: CameraSession, blurConfig: BlurOptions.Config, orientation: Orientation, ready: Boolean) {
        this.orientation = orientation
        camera.onSurfaceTexture(SurfaceTexture(false).also { previews[it] = WeakReference(this) })
        invalidate()
    }

    fun setFlashColor(color: Int) {
        flashColor = color
        invalidate()
    }

    fun setInnerBlurProgress(progress: Float) {
        innerBlurProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun updateCropArea(bounds: Rect?, size: Size?) {
        cropArea = bounds
        previewSize = size
        invalidate()
    }

    fun setPreviewSize(size: Size) {
        previewSize = size
        invalidate()
    }

    /**
     * The size the preview is shown at: this layer's own size.
     */
    fun frameSize(): Size = Size(width, height)

    fun setLAEndAnimationFlag(done: Boolean) {
        endAnimationDone = done
    }

    /**
     * Runs once the overlay can draw, i.e. on each resume.
     */
    fun setPermissionsDelegate(delegate: () -> Unit) {
        onReady = delegate
    }

    fun showFailed() {
        failed = true
        invalidate()
    }

    fun showClosed() {
        closed = true
        invalidate()
    }

    fun reset() {
        failed = false
        closed = false
        endAnimationDone = false
        flashColor = Color.TRANSPARENT
        innerBlurProgress = 1f
        invalidate()
    }

    fun onResume() {
        resumed = true
        onReady?.invoke()
    }

    fun onPause() {
        resumed = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (closed) {
            canvas.drawColor(Color.BLACK)
            return
        }
        val size = previewSize ?: frame?.let { Size(it.width, it.height) }
        if (size != null) {
            val scale = maxOf(width / size.width.toFloat(), height / size.height.toFloat())
            previewMatrix.setScale(scale, scale)
            previewMatrix.postTranslate((width - size.width * scale) / 2, (height - size.height * scale) / 2)
        }
        frame?.let { canvas.drawBitmap(it, previewMatrix, null) }
        if (Color.alpha(flashColor) != 0) canvas.drawColor(flashColor)
        // The veil outside the crop area thickens with the blur progress.
        paint.color = Color.argb((innerBlurProgress * 160).toInt(), 255, 255, 255)
        val crop = cropArea?.let { Rect().apply { RectF(it).also(previewMatrix::mapRect).round(this) } }
        if (crop == null) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), crop.top.toFloat(), paint)
            canvas.drawRect(0f, crop.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)
            canvas.drawRect(0f, crop.top.toFloat(), crop.left.toFloat(), crop.bottom.toFloat(), paint)
            canvas.drawRect(crop.right.toFloat(), crop.top.toFloat(), width.toFloat(), crop.bottom.toFloat(), paint)
        }
    }

    companion object {
        // The layer whose texture each camera draws its preview into (read on the canvas, not by GL).
        private val previews = Collections.synchronizedMap(WeakHashMap<SurfaceTexture, WeakReference<BlurOverlayView>>())

        /** A camera's frame drawn into its preview texture. */
        @JvmStatic
        fun drawFrame(texture: SurfaceTexture, frame: Bitmap) {
            previews[texture]?.get()?.apply { this.frame = frame; postInvalidate() }
        }
    }
}
