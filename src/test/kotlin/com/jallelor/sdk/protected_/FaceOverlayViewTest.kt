package com.jallelor.sdk.protected_

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The liveness face overlay's animations. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceOverlayViewTest {

    @Test
    fun theIdleAnimationTracesTheOutline() {
        val view = FaceOverlayView(RuntimeEnvironment.getApplication(), null)
        view.animationController.updateState(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // The idle animator has traced part of the outline into the path the view draws.
        assertFalse(view.path.isEmpty)
    }
}
