package com.jallelor.sdk.floating

import android.graphics.SurfaceTexture
import com.jallelor.sdk.cameray.CameraController

/** The camera owner as its frame and error pieces name it. */
internal typealias CameraPreviewSession = FlowOwner

/** The open camera's state as the camera owner publishes it: the camera itself. */
typealias CameraOpenState = CameraController

/** What the preview view tells the camera owner: a new preview surface to draw into. */
sealed class Event {
    class Frame(val texture: SurfaceTexture) : Event()
}
