/*
 * Implements Transitions with two Stopwatch values and one LongSource, each created once per
 * instance; the val references never change.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.holder.LongSource
import com.jallelor.sdk.holder.Stopwatch
import com.jallelor.sdk.core.Transitions

internal class ResultHolder : Transitions {

    override val left: Stopwatch = Stopwatch()
    override val right: Stopwatch = Stopwatch()
    override val point: LongSource = LongSource()
}
