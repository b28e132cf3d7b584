/*
 * Emits each number from 0 to to, inclusive, as a flow, suspending delayMillis before every
 * emission.
 */
package app.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.asFlow

class DelayedRangeFlow {

    suspend fun pollRange(to: Long, delayMillis: Long = 1000) =
        (0..to).toList().asFlow().onEach {
            delay(delayMillis)
        }
}
