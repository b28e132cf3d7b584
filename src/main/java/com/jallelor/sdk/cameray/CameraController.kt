package com.jallelor.sdk.cameray

/**
 * What the capture needs to know about the open camera.
 */
interface CameraController {
    val sensorOrientation: Int?
    val focalLength: Float?
    val lensFacing: LensFacing
}
