package app.coroutines.bridge

fun segmentOrClosed(value: Any?): Any? = value

/**
 * Returns the segment held by this value; fails when the value marks the closed state.
 */
fun Any?.asSegment(): PaidPlanViewState {
    // Holding the closed marker fails with an error instead of a class cast.
    return if (this === CameraTarget.closed()) error("Does not contain segment") else this as PaidPlanViewState
}

fun Any?.isClosed(): Boolean = this === CameraTarget.closed()
