package com.jallelor.sdk.cameray

import android.hardware.camera2.CaptureResult

/**
 * The camera's per-frame capture values the frame analyzer reads (see analysis.FrameAnalyzer).
 * Called by number: case 10 gives the aperture f-number ("n"), case 17 the exposure time in
 * seconds ("t"), case 18 the ISO sensitivity ("i"). The values of cases 0, 5 and 12 ("a", "F" and
 * the target level) and the peak values have no capture-result key known here and give null, so
 * the analyzer keeps its fallbacks for them.
 */
class CameraController2(private val result: CaptureResult) {
    val peakA: Double? = null
    val peakB: Double? = null
    val peakC: Double? = null
    val peakD: Double? = null
    val peakE: Double? = null
    val peakF: Double? = null
    val peakG: Double? = null
    val peakH: Double? = null
    val peakI: Double? = null
    val peakJ: Double? = null
    val peakK: Double? = null
    val peakL: Double? = null
    val peakM: Double? = null
    val peakN: Double? = null

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val result = (args[0] as CameraController2).result
            return when (a + b) {
                10 -> result.get(CaptureResult.LENS_APERTURE)?.toDouble()
                17 -> result.get(CaptureResult.SENSOR_EXPOSURE_TIME)?.let { it / 1e9 }
                18 -> result.get(CaptureResult.SENSOR_SENSITIVITY)?.toDouble()
                0, 5, 12 -> null
                else -> throw IllegalArgumentException("CameraController2 has no case ${a + b}")
            }
        }
    }
}
