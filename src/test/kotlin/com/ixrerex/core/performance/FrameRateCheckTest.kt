package com.ixrerex.core.performance

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ID check's scan fallback: the document finder keeps extracting from the video until the frame rate
 * has been too low maxViolations times more often than it was good enough.
 */
@RunWith(RobolectricTestRunner::class)
class FrameRateCheckTest {

    @Test
    fun lowFrameRatesEndVideoExtractionOnlyWhenTheyOutnumberGoodOnes() {
        val check = FrameRateCheck(frameRateThreshold = 15, maxViolations = 3)
        // A good reading before any violation forgives nothing in advance.
        val readings = listOf(30, 10, 10, 15, 10, 10, 9)
        assertEquals(
            listOf(true, true, true, true, true, false, false),
            readings.map { check.checkFrameRate(it) },
        )
    }
}
