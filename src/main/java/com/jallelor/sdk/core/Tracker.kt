package com.jallelor.sdk.core

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableSharedFlow

/** A frame processor's frames turned upright (floating.FrameEmitter puts them here), for whoever records them. */
class Tracker {
    val croppedFrames = MutableSharedFlow<Bitmap?>(extraBufferCapacity = 16)

    /** The camera frames counted so far (floating.FlowEmitter counts each one). */
    @Volatile
    var tracked = 0L
        private set

    fun track() {
        tracked++
    }
}
