package com.jallelor.sdk

import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.util.Collections

/**
 * The device's H.264 encoder for the liveness tests that run the capture (MediaCodecList is empty under
 * Robolectric): one OMX encoder taking YUV420 flexible (2130706688). Its codec notes the size of
 * each frame it is given and gives out a start code and the frame's first bytes.
 */
object LivenessEncoder {
    private const val NAME = "OMX.stub.avc.encoder"

    /** Sizes of the frames the encoder took, in order. */
    val inputs: MutableList<Int> = Collections.synchronizedList(mutableListOf())

    fun register() {
        inputs.clear()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 480, 640))
                    .setIsEncoder(true)
                    .setColorFormats(intArrayOf(2130706688))
                    .build()
            ).build()
        )
        ShadowMediaCodec.addEncoder(NAME, ShadowMediaCodec.CodecConfig(480 * 640 * 3 / 2, 64) { input, output ->
            if (input.hasRemaining()) {
                inputs += input.remaining()
                output.put(byteArrayOf(0, 0, 0, 1))
                repeat(16) { output.put(input.get()) }
            }
        })
    }
}
