/*
 * Tests the callback launcher: launch starts CaptureActivity from the application with the
 * streaming URL and token as extras, and the launcher's listener then receives states published on
 * CoroutineHelper.sessionStateFlow. A small Session class supplies only the token that ties a
 * state to a launch. The test publishes four states, idling the main looper after each, and
 * compares what the listener heard.
 */
package com.jallelor.sdk

import android.app.Application
import com.jallelor.sdk.core.exception.JalleLorException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The launch opens the capture screen with the streaming URL and token, and the app hears its
 * session's states in order, up to the first final one and nothing after it.
 */
@RunWith(RobolectricTestRunner::class)
class JalleLorCallbackLauncherTest {

    /**
     * Differs between instances only in token; state, active flag and cancel are fixed.
     */
    private class Session(override val token: String) : CaptureSession {
        override val state: JalleLorState = JalleLorState.Connected
        override val uuid: UUID = UUID.randomUUID()
        override val isActive = true
        override fun cancel() {}
    }

    @Test
    fun launchOpensCaptureScreenAndForwardsOwnStatesUntilFinal() {
        val app: Application = RuntimeEnvironment.getApplication()
        val heard = mutableListOf<String>()
        val launcher = JalleLorCallbackLauncher()
        launcher.listener = object : JalleLorCallbackLauncher.Listener {
            override fun onConnecting() { heard += "connecting" }
            override fun onConnected() { heard += "connected" }
            override fun onProcessing(progress: Double, message: String?) { heard += "processing $progress" }
            override fun onSuccess(success: JalleLor.SuccessResult) { heard += "success" }
            override fun onFailure(failureResult: JalleLor.FailureResult) { heard += "failure" }
            override fun onCanceled(ic: JalleLor.Canceler) { heard += "canceled $ic" }
            override fun onError(exception: JalleLorException) { heard += "error" }
        }

        // A launch with a token; the listener's connecting call comes from this, since no
        // Connecting state is ever published.
        launcher.launch(app, "ws://127.0.0.1:9/liveness", "token-1")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.jallelor.sdk.flow2.CaptureActivity", intent.component!!.className)
        assertEquals("ws://127.0.0.1:9/liveness", intent.getStringExtra(JalleLorCallbackLauncher.EXTRA_STREAMING_URL))
        assertEquals("token-1", intent.getStringExtra(JalleLorCallbackLauncher.EXTRA_TOKEN))

        val own = Session("token-1")
        fun publish(session: CaptureSession, state: JalleLorState) {
            // tryEmit does not suspend, so the idle lets the main looper hand each state to the
            // listener before the next is published.
            CoroutineHelper.sessionStateFlow.tryEmit(JalleLorSessionState(session, state))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        publish(own, JalleLorState.Processing(0.5, null))
        // A state from a session with another token, which the listener never hears.
        publish(Session("token-2"), JalleLorState.Canceled(JalleLor.Canceler.APP))
        publish(own, JalleLorState.Canceled(JalleLor.Canceler.USER))
        // Success after the user's cancel: a final state has already been heard, so this one is
        // dropped.
        publish(own, JalleLorState.Success(JalleLor.SuccessResult(null)))

        assertEquals(listOf("connecting", "processing 0.5", "canceled USER"), heard)
    }
}
