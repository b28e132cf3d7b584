package com.jallelor.sdk.utils

/**
 * One sample handed along the frame pipeline (see pipeline.FrameProcessor): the average, maximum and
 * minimum of a run of measurements (preview.IntervalTimer's frame intervals or rates) and how many
 * there were.
 */
class SampleValue(val average: Float = 0f, val maximum: Double = 0.0, val minimum: Double = 0.0, val count: Int = 0) {
    companion object {
        /** A sample with nothing in it yet, the start value of the session's sample flows. */
        @JvmStatic
        fun empty(): SampleValue = SampleValue()

        @JvmStatic
        fun instance(): SampleValue = SampleValue()
    }

    /** Called by number: makes a new sample. */
    object Factory {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = SampleValue()
    }
}
