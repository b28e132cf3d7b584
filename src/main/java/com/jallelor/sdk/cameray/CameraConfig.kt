package com.jallelor.sdk.cameray

/**
 * The camera settings the frame analyzer reads: sensorValue is bound as "z" in its expressions
 * (null when the camera gives none, read as 1.0).
 */
interface CameraConfig {
    val sensorValue: Number?
}
