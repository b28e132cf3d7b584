package com.jallelor.sdk.video

/**
 * The video format a capture is encoded in. The codec selector passes ordinal() as the
 * MediaCodecList kind, so H264 stays first (REGULAR_CODECS).
 */
enum class CaptureImage(@JvmField val mimeType: String) {
    H264("video/avc")
}
