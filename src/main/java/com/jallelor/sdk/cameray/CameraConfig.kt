package com.jallelor.sdk.cameray

/**
 * The camera settings the frame analyzer reads: sensorValue is bound as "z" in its expressions
 * (null when the camera gives none, read as 1.0).
 */
interface CameraConfig {
    val sensorValue: Number?

    /** The zoom the camera previews at, given the lens's focal length (1 for none). */
    fun getZoomRatio(api: CameraApi, focalLength: Float?): Double = 1.0
}
