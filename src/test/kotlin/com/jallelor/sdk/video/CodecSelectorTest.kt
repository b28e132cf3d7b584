/*
 * Registers stub codecs in Robolectric's codec list, builds the selector over an H.264 config, and
 * checks which encoders it ranks first and second and which colour format it settles on.
 */
package com.jallelor.sdk.video

import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The capture's encoder: only H.264 encoders are taken (decoders and other types are not), OMX
 * codecs first, with a colour format the YUV re-pack can write.
 */
@RunWith(RobolectricTestRunner::class)
class CodecSelectorTest {

    /**
     * Registers one codec whose info and capabilities share the encoder flag, with a 640x480
     * format of mime and the colour formats in the given order.
     */
    private fun codec(name: String, mime: String, encoder: Boolean, vararg colorFormats: Int) =
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(mime, 640, 480))
                    .setIsEncoder(encoder)
                    .setColorFormats(colorFormats)
                    .build()
            ).build()
        )

    @Test
    fun picksOmxH264EncoderFirstWithUsableColourFormat() {
        // The c2 encoder is added before the OMX one, so the OMX encoder's first place does not
        // come from the order they were added in.
        codec("c2.stub.avc.encoder", "video/avc", true, 2130706688)
        codec("OMX.stub.avc.decoder", "video/avc", false, 2130706688)
        codec("OMX.stub.hevc.encoder", "video/hevc", true, 2130706688)
        codec("OMX.stub.avc.encoder", "video/avc", true, 2135033992, 2130706688)

        val selector = UrlParser(MediaConfig(CaptureImage.H264, null))

        assertEquals("OMX.stub.avc.encoder", selector.primaryCodec.name)
        assertEquals("c2.stub.avc.encoder", selector.secondaryCodec.name)
        // The OMX encoder lists 2135033992 first, yet 2130706688 is chosen, so the selector does
        // not simply take the first listed format.
        assertEquals(2130706688, selector.colorFormat)
    }
}
