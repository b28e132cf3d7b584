package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.Change
import com.jallelor.sdk.result.CallResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The liveness prompts: each frame's analysis result becomes the prompt the user sees (a face too far
 * away asks to move closer), in any order and as often as frames come.
 */
@RunWith(RobolectricTestRunner::class)
class StatusMapperTest {

    @Test
    fun analysisResultsBecomePrompts() {
        val expected = mapOf(
            CallResult.TOO_FAR to Change.MoveCloser,
            CallResult.TOO_CLOSE to Change.MoveFurther,
            CallResult.NO_FACE to Change.NoFaceFound,
            CallResult.TOO_BRIGHT to Change.TooBright,
            CallResult.READY to Change.Ready,
            CallResult.END_FACE_PATH to null,
        )
        repeat(4) { round ->
            val order = if (round % 2 == 0) expected.keys else expected.keys.reversed()
            for (result in order) {
                assertEquals("$result in round $round", expected[result], StatusMapper.resolveState(result))
            }
        }
    }
}
