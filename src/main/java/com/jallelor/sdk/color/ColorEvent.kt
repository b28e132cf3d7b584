package com.jallelor.sdk.color

import com.jallelor.sdk.cameray.CameraController2

/**
 * What the camera owner tells the frame analyzer as the camera runs (its frameChannel): each
 * frame's capture values, the zoom, and the flash being on (the analyzer pauses while it is).
 */
sealed class ColorEvent {
    class CameraSelect(val camera: CameraController2) : ColorEvent()

    class ZoomValue(val value: Float) : ColorEvent()

    class Tap(val pause: Boolean) : ColorEvent()
}
