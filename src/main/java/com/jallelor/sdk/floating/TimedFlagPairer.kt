/*
 * Packs a timestamp and an active flag into one Pair, in that order.
 */
package com.jallelor.sdk.floating

internal class TimedFlagPairer {
    suspend fun emitPair(timestamp: Long, active: Boolean): Pair<Long, Boolean> =
        Pair(timestamp, active)
}
