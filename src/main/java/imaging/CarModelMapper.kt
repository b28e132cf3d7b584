package imaging

import java.nio.ByteBuffer

/**
 * An NV21 camera frame (a full Y plane, then interleaved V and U at half resolution) read from a
 * buffer, converted into an RGBA [ImageBuffer].
 */
class CarModelMapper private constructor(private val nv21: ByteBuffer, private val width: Int, private val height: Int) {

    fun convertTo(dst: ImageBuffer) {
        val out = dst.buffer()
        val chroma = width * height
        for (row in 0 until height) {
            for (col in 0 until width) {
                val y = (nv21.get(row * width + col).toInt() and 0xFF) - 16
                val uv = chroma + (row / 2) * width + (col / 2) * 2
                val v = (nv21.get(uv).toInt() and 0xFF) - 128
                val u = (nv21.get(uv + 1).toInt() and 0xFF) - 128
                val luma = 1.164f * y.coerceAtLeast(0)
                out.put((luma + 1.596f * v).toInt().coerceIn(0, 255).toByte())
                out.put((luma - 0.813f * v - 0.391f * u).toInt().coerceIn(0, 255).toByte())
                out.put((luma + 2.018f * u).toInt().coerceIn(0, 255).toByte())
                out.put(0xFF.toByte())
            }
        }
        out.rewind()
    }

    fun close() {
        nv21.rewind()
    }

    companion object {
        fun wrap(buffer: ByteBuffer, width: Int, height: Int) = CarModelMapper(buffer, width, height)
    }
}
