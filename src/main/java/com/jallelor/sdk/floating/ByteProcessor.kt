package com.jallelor.sdk.floating

import android.content.Context
import com.jallelor.sdk.color.EncoderEvent
import com.jallelor.sdk.video.ByteChunk
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The video encoder's owner: its callback (ErrorFrameCallback) puts each encoded chunk on
 * [frameChannel] and an encoder failure on [eventChannel]. The encoder calls back while it encodes,
 * so both keep what they were given for the upload to read afterwards.
 */
internal class ByteProcessor(val context: Context) {
    val frameChannel = MutableSharedFlow<ByteChunk>(replay = Int.MAX_VALUE)
    val eventChannel = MutableSharedFlow<EncoderEvent>(replay = 1)
}
