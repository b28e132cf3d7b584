/*
 * Packs CameraX image planes into byte arrays. getNv21Bytes copies the Y plane, dropping row
 * padding, then writes the chroma bytes alternating planes[2], planes[1]. It takes one bulk copy
 * when those two planes share interleaved memory, and otherwise copies them byte by byte.
 * getBufferAddress supports the shared-memory check by reading a direct buffer's address through
 * reflection.
 */
package com.ixrerex.camerax.utils

import androidx.camera.core.ImageProxy
import com.ixrerex.core.util.ReflectionUtil
import java.nio.Buffer
import java.nio.ByteBuffer

// returned memory address could be -1 on error
fun getBufferAddress(buffer: ByteBuffer): Long = try {
    if (buffer.isDirect) {
        (ReflectionUtil.getMember(Buffer::class.java, "address", buffer, true) as Number).toLong()
    } else {
        -1
    }
} catch (e: Exception) {
    -1
}

fun ImageProxy.getNv21Bytes(): ByteArray {
    val pixelCount = width * height
    val pixelStride: Int
    val rowStride: Int
    // Chroma adds half the Y size: 640x480 gives 307200 + 153600 = 460800 bytes.
    val nv21Bytes = ByteArray(pixelCount + ((width * height / 4) * 2))

    val yBuffer = planes[0].buffer
    val vuBuffer = planes[1].buffer
    val uvBuffer = planes[2].buffer

    var offset = 0

    val yRowStride = planes[0].rowStride
    if (yRowStride == width) {
        // No row padding
        yBuffer[nv21Bytes, 0, pixelCount]
        offset = pixelCount
    } else {
        // Row padding so we have to adjust source offset
        var position = -yRowStride.toLong()
        while (offset < pixelCount) {
            position += yRowStride
            yBuffer.position(position.toInt())
            yBuffer[nv21Bytes, offset, width]
            offset += width
        }
    }

    rowStride = planes[2].rowStride
    pixelStride = planes[2].pixelStride
    // The bulk copy needs interleaved chroma (pixelStride 2) with no row padding.
    if (pixelStride == 2 && rowStride == width) {
        // Continuous chunk
        val addressU = getBufferAddress(vuBuffer)
        val addressV = getBufferAddress(uvBuffer)
        val continuousChunk = if (addressU != -1L && addressV != -1L) {
            // The planes form one interleaved block when planes[1] starts exactly one byte after
            // planes[2].
            addressU == addressV + 1
        } else if (!uvBuffer.isReadOnly) {
            // If the address can't be obtained via the direct ByteBuffer, check whether
            // a write to the V buffer shows up in the U buffer
            val test = uvBuffer[1]
            val inverted = test.toInt().inv().toByte()
            try {
                val before = vuBuffer[0]
                // Seeing the inverted byte appear at planes[1][0] proves shared memory; the
                // original byte is restored straight after.
                uvBuffer.put(1, inverted)
                val overlapping = before == test && vuBuffer[0] == inverted
                uvBuffer.put(1, test)
                overlapping
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        if (continuousChunk) {
            uvBuffer.position(0)
            vuBuffer.position(0)
            // One byte from planes[2], then all of planes[1], which already alternates the
            // remaining bytes.
            uvBuffer[nv21Bytes, pixelCount, 1]
            vuBuffer[nv21Bytes, pixelCount + 1, vuBuffer.remaining()]
            return nv21Bytes
        }
    }

    // Fall back to manually iterate over the buffers
    for (i in 0 until height / 2) {
        for (j in 0 until width / 2) {
            // Each 2x2 pixel block shares one chroma sample, hence the halved loop bounds.
            val vuPos = i * rowStride + j * pixelStride
            nv21Bytes[offset++] = uvBuffer[vuPos]
            nv21Bytes[offset++] = vuBuffer[vuPos]
        }
    }
    return nv21Bytes
}

/**
 * Copies the full capacity regardless of limit; returns an empty array when there is no plane.
 */
fun ImageProxy.getSinglePlaneByteArray(): ByteArray = planes.getOrNull(0)?.buffer?.let { buffer ->
    val byteArray = ByteArray(buffer.capacity())
    buffer.rewind()
    buffer.get(byteArray)
    byteArray
} ?: ByteArray(0)
