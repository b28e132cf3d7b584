package com.jallelor.sdk.utils

/**
 * One sample handed along the frame pipeline (see pipeline.FrameProcessor).
 */
class SampleValue {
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
