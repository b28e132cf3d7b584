package imaging

import android.graphics.Bitmap
import android.graphics.Matrix
import java.nio.ByteBuffer

/**
 * An RGBA image in a direct buffer, laid out as [Bitmap.copyPixelsToBuffer] writes an ARGB_8888
 * bitmap: the buffer BitmapUtil converts NV21 frames into and scales and rotates.
 */
class ImageBuffer private constructor(val width: Int, val height: Int) {
    private val pixels: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4)

    fun buffer(): ByteBuffer = pixels.apply { rewind() }

    fun toBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(buffer()) }

    fun scaleTo(dst: ImageBuffer, mode: LongTermTripMapper) {
        dst.fill(Bitmap.createScaledBitmap(toBitmap(), dst.width, dst.height, mode == LongTermTripMapper.BILINEAR))
    }

    fun rotateTo(dst: ImageBuffer, mode: RotationMode) {
        val source = toBitmap()
        dst.fill(Bitmap.createBitmap(source, 0, 0, width, height, Matrix().apply { postRotate(mode.degrees.toFloat()) }, true))
    }

    private fun fill(bitmap: Bitmap) {
        bitmap.copyPixelsToBuffer(buffer())
    }

    fun close() {
        pixels.clear()
    }

    companion object {
        fun create(width: Int, height: Int) = ImageBuffer(width, height)
    }
}
