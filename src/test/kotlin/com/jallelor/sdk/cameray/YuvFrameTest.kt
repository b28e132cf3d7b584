package com.jallelor.sdk.cameray

import android.media.Image
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

/**
 * The liveness capture's encoder hand-over: each camera frame is re-packed (after its AND1 check) for the
 * encoder's colour format; formats the encoder could be given but the SDK cannot pack are refused.
 */
@RunWith(RobolectricTestRunner::class)
class YuvFrameTest {

    // 4x2 NV21: 8 luma bytes, then 2 interleaved V/U pairs.
    private val nv21 = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 11, 21)

    @Test
    fun framesAreRepackedForEachEncoderColourFormat() {
        val frame = YuvFrame(4, 2, nv21)
        repeat(3) {
            // Semi-planar encoders (21 and 2130706688) take the chroma pairs swapped to U/V.
            val swapped = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 20, 10, 21, 11)
            assertArrayEquals(swapped, frame.getPlane(21))
            assertArrayEquals(swapped, frame.getPlane(2130706688))
            // Planar encoders (19) take a U plane, then a V plane.
            assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 20, 21, 10, 11), frame.getPlane(19))
        }
        try {
            frame.getPlane(20)
            fail("format 20 must be refused")
        } catch (e: IllegalArgumentException) {
            assertEquals("Unsupported codec format 20", e.message)
        }
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    @Test
    fun cameraImageIsCopiedRowByRowAtItsOwnSizeAndStrides() {
        // A 4x2 camera image whose luma rows are padded to 6 bytes and whose chroma samples are 2 apart.
        val planes = arrayOf<Image.Plane>(
            Plane(byteArrayOf(1, 2, 3, 4, 0, 0, 5, 6, 7, 8), 6, 1),
            Plane(byteArrayOf(20, 0, 21, 0), 4, 2),
            Plane(byteArrayOf(10, 0, 11, 0), 4, 2))
        val image = object : Image() {
            override fun getFormat() = 35
            override fun getWidth() = 4
            override fun getHeight() = 2
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 20, 21, 10, 11), YuvFrame2(image).getPlane(19))
    }
}
