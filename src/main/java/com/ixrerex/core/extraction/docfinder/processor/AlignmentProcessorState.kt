package com.ixrerex.core.extraction.docfinder.processor

/** Where the document stands in the frame. */
open class AlignmentProcessorState : ProcessorState() {
    /** No document found. */
    object CenterId : AlignmentProcessorState()

    object TooClose : AlignmentProcessorState()

    object MoveCloser : AlignmentProcessorState()

    /** The document is seen at a slant. */
    object HoldStraight : AlignmentProcessorState()

    /** The corners are usable; still [time] seconds to hold still. */
    class HoldStill(val time: Float) : AlignmentProcessorState()

    object Valid : AlignmentProcessorState()
}
