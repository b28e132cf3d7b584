// Stand-in for the camera device under the ID-check SDK's CameraManagerInterface (the real one,
// com.ixrerex.camerax.CameraXManager, binds CameraX to a camera device, which does not exist here).
// It draws a card in code: preview frames as NV21 and stills as JPEG, handed to the callback as the
// real camera does.
package ixrerexcamera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.RectF
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.views.CameraScanView
import java.io.ByteArrayOutputStream

class CardCamera(private val width: Int = 640, private val height: Int = 480) : CameraManagerInterface {

    private var callback: CameraCallbackInterface? = null
    override var isPausePreview = false
    override val hasHighResolutionSupport = false
    override val focusing = false
    override val previewSize = Size(width, height)
    override val cameraSettings = CameraSettings().apply { preview = Size(width, height) }
    override val frameMetadata = Frame.Metadata(size = Size(width, height), imageFormat = ImageFormat.NV21)

    override fun setup(context: Context, scanView: CameraScanView, config: CameraManagerConfig, cameraCallback: CameraCallbackInterface) {
        callback = cameraCallback
        cameraCallback.onCameraAvailable(false)
        cameraCallback.onPreviewAvailable(cameraSettings)
    }

    override fun stopPreview(pause: Boolean) {
        isPausePreview = pause
    }

    override fun startPreview() {
        isPausePreview = false
        val card = card()
        val argb = IntArray(width * height).also { card.getPixels(it, 0, width, 0, 0, width, height) }
        callback?.onPreviewFrame(Frame(nv21(argb, width, height), Size(width, height), imageFormat = ImageFormat.NV21))
    }

    override fun captureImage() {
        val jpeg = ByteArrayOutputStream().also { card().compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        callback?.onCaptureFrame(Frame(jpeg, Size(width, height), imageFormat = ImageFormat.JPEG))
    }

    override fun destroy() {
        callback = null
    }

    /** A light card with a dark border on a grey table. */
    private fun card(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.GRAY)
        val rect = RectF(width * 0.15f, height * 0.2f, width * 0.85f, height * 0.8f)
        canvas.drawRoundRect(rect, 16f, 16f, Paint().apply { color = Color.rgb(230, 235, 240) })
        canvas.drawRoundRect(rect, 16f, 16f, Paint().apply { color = Color.DKGRAY; style = Paint.Style.STROKE; strokeWidth = 6f })
    }
}

/**
 * ARGB pixels as NV21 (BT.601): the luma plane, then one V/U pair for each 2x2 block. The
 * face-liveness camera stand-in uses it too.
 */
fun nv21(argb: IntArray, width: Int, height: Int): ByteArray {
    val out = ByteArray(width * height * 3 / 2)
    var uv = width * height
    for (y in 0 until height) for (x in 0 until width) {
        val p = argb[y * width + x]
        val r = p shr 16 and 0xFF
        val g = p shr 8 and 0xFF
        val b = p and 0xFF
        out[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).coerceIn(0, 255).toByte()
        if (y % 2 == 0 && x % 2 == 0) {
            out[uv++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
            out[uv++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
        }
    }
    return out
}
