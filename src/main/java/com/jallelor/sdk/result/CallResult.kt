package com.jallelor.sdk.result

/**
 * What the face analysis says about one frame: no face, too far, too close, too bright, ready,
 * or the last frame of the face path collected.
 */
enum class CallResult {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    READY,
    END_FACE_PATH
}
