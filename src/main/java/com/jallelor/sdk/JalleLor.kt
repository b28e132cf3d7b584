package com.jallelor.sdk

import android.graphics.Bitmap

/**
 * Public types of the liveness SDK: how a capture was canceled, and what a finished capture
 * reports back. A capture is started through JalleLorCallbackLauncher.launch.
 */
object JalleLor {

    /**
     * Who canceled: the user (back press, cancel button) or the integrating app.
     */
    enum class Canceler {
        USER,
        APP
    }

    /**
     * The server passed the capture; frame is the face frame taken during it, if any.
     */
    class SuccessResult(val frame: Bitmap?)

    /**
     * The server failed the capture with the given reason.
     */
    class FailureResult(val reason: String, val frame: Bitmap?)
}

/**
 * Internal names of the cancel origin; the same values the public API reports.
 */
typealias CancelSource = JalleLor.Canceler
typealias CancelOrigin = JalleLor.Canceler
