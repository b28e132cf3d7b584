package com.jallelor.sdk.core

import com.jallelor.sdk.holder.LongSource
import com.jallelor.sdk.holder.Stopwatch

/**
 * The session's timing holder (ComponentHolder.renderer): two stopwatches and a point in time.
 */
interface Transitions {
    val left: Stopwatch
    val right: Stopwatch
    val point: LongSource
}
