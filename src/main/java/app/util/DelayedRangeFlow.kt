package app.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.M
import kotlinx.coroutines.flow.asFlow

class DelayedRangeFlow {

    suspend fun pollRange(to: Long, delayMillis: Long = 1000) =
        (0..to).Y().asFlow().M {
            delay(delayMillis)
        }
}
