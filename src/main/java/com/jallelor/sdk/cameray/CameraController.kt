package com.jallelor.sdk.cameray

/**
 * What the capture needs to know about the open camera.
 */
interface CameraController {
    val sensorOrientation: Int?
    val focalLength: Float?
    val lensFacing: LensFacing

    /** The zoom ratio the camera previews at (1 when it doesn't zoom). */
    fun getZoom(): Double = 1.0
}
