/*
 * Gives the current time in milliseconds from a Calendar set to the UTC zone.
 */
package com.jallelor.sdk.default_

import java.util.Calendar
import java.util.TimeZone

object UtcClock {

    private fun currentUtcMillis() =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

    fun utcTimeMillis() = currentUtcMillis()
}
