package com.jallelor.sdk.utils

/**
 * One sample handed along the frame pipeline (see pipeline.FrameProcessor): the average, maximum and
 * minimum of a run of measurements (preview.IntervalTimer's frame intervals or rates) and how many
 * there were.
 */
class SampleValue(val average: Float = 0f, val maximum: Double = 0.0, val minimum: Double = 0.0, val count: Int = 0)
