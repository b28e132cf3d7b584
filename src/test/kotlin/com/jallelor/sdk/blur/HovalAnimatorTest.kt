package com.jallelor.sdk.blur

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The liveness overlay's hoval expansion clock (seconds since the run began). */
@RunWith(RobolectricTestRunner::class)
class HovalAnimatorTest {

    private fun HovalAnimator.elapsed(): Float {
        updateElapsed()
        return HovalAnimator::class.java.getDeclaredField("elapsed").apply { isAccessible = true }.getFloat(this)
    }

    @Test
    fun expansionCountsItsStartOffsetAndRestartsFromZero() {
        val hoval = HovalAnimator()
        hoval.start(400)
        assertEquals(0.4f, hoval.elapsed(), 0.1f)

        // Stopped and started again without a reset, the new run counts from its own start.
        hoval.setRunning(false)
        Thread.sleep(300)
        hoval.setRunning(true)
        assertEquals(0.0f, hoval.elapsed(), 0.1f)
    }

    @Test
    fun aNewPreviewSizeRebuildsTheHovalLayout() {
        val hoval = HovalAnimator()
        fun field(name: String) =
            HovalAnimator::class.java.getDeclaredField(name).apply { isAccessible = true }.get(hoval) as FloatArray
        hoval.setPreviewSize(1080, 1920)
        assertArrayEquals(floatArrayOf(0.05f, 0.1625f), field("offset"), 0.001f)
        // Rotated, with ratio and scale unchanged: the hoval is fitted to the new height.
        hoval.setPreviewSize(1920, 1080)
        assertArrayEquals(floatArrayOf(729f, 972f), field("size"), 0.01f)
        assertArrayEquals(floatArrayOf(0.3102f, 0.05f), field("offset"), 0.001f)
    }
}
