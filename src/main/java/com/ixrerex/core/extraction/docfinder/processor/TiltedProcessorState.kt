package com.ixrerex.core.extraction.docfinder.processor

open class TiltedProcessorState : ProcessorState() {
    /** The document is to be tilted from [currentAngle] to [targetAngle] degrees. */
    class Tilt(val currentAngle: Int, val targetAngle: Int) : TiltedProcessorState()

    /** The corners of the last picture are wanted as the untilted reference. */
    object ReferenceCorners : TiltedProcessorState()

    /** The tilted picture can't be taken: it is skipped. */
    object Skip : TiltedProcessorState()
}
