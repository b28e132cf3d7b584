package com.jallelor.sdk.utils

import android.hardware.SensorManager

/** Rotation-vector readings as the sampler sends them. */
object RotationVectorUtils {
    /** The reading as a unit quaternion (w, x, y, z). */
    fun convert(values: FloatArray): FloatArray = FloatArray(4).also { SensorManager.getQuaternionFromVector(it, values) }
}
