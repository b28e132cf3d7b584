package com.jallelor.sdk.video

import android.media.MediaCodec
import android.media.MediaFormat
import com.jallelor.sdk.cameray.CameraFrame

/**
 * The capture's H.264 encoder: the codec the selector picked, set up with the video settings,
 * takes each camera frame re-packed for the codec's colour format and hands every encoded chunk
 * to the callback; a failure on the way (a failed integrity check too) goes to onError.
 */
class FrameCallbacks(private val selector: UrlParser, width: Int, height: Int, private val callback: Callback) {

    interface Callback {
        fun onFrameEncoded(frame: ByteChunk)
        fun onError(e: Exception)
        fun onComplete()
    }

    private val codec = MediaCodec.createByCodecName(selector.primaryCodec.name)
    private val info = MediaCodec.BufferInfo()

    init {
        val video = selector.config.videoConfig
        codec.configure(MediaFormat.createVideoFormat(CaptureImage.H264.mimeType, width, height).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, selector.colorFormat)
            setInteger(MediaFormat.KEY_BIT_RATE, video.videoBitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, video.frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, video.iFrameInterval)
        }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
    }

    /** Queues the frame's planes in the codec's colour format (AND1 runs there), then takes what is encoded. */
    fun encode(frame: CameraFrame) = report {
        queue(frame.getPlane(selector.colorFormat), frame.timestamp / 1000, 0)
    }

    /** Ends the stream: the codec gives out the rest, then is released. */
    fun finish() = report {
        try {
            queue(ByteArray(0), 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            codec.stop()
        } finally {
            codec.release()
        }
        callback.onComplete()
    }

    private inline fun report(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            callback.onError(e)
        }
    }

    private fun queue(plane: ByteArray, timeUs: Long, flags: Int) {
        var input = codec.dequeueInputBuffer(TIMEOUT_US)
        // No free input buffer yet: take what is ready so the codec can go on, then ask again.
        while (input < 0) {
            drain(false)
            input = codec.dequeueInputBuffer(TIMEOUT_US)
        }
        codec.getInputBuffer(input)!!.put(plane)
        codec.queueInputBuffer(input, 0, plane.size, timeUs, flags)
        drain(flags != 0)
    }

    // Takes what the codec has ready; at the end of the stream, waits for all of it.
    private fun drain(endOfStream: Boolean) {
        while (true) {
            val output = codec.dequeueOutputBuffer(info, if (endOfStream) TIMEOUT_US else 0)
            if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue
            if (output < 0) {
                if (endOfStream) continue
                return
            }
            val bytes = ByteArray(info.size)
            codec.getOutputBuffer(output)!!.get(bytes)
            codec.releaseOutputBuffer(output, false)
            if (bytes.isNotEmpty()) callback.onFrameEncoded(ByteChunk(bytes, info.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME != 0))
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
        }
    }

    companion object {
        private const val TIMEOUT_US = 10_000L

        /** Called by number: case 10 ends the stream (finish). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            10 -> (args[0] as FrameCallbacks).finish()
            else -> throw IllegalArgumentException("FrameCallbacks has no case ${a + b}")
        }
    }
}
