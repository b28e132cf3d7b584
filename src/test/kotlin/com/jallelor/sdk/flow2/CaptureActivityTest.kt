package com.jallelor.sdk.flow2

import android.Manifest
import android.app.Application
import android.os.Looper
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.JalleLorException
import livenessserver.LivenessServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * O10 end to end: the launch opens the capture screen, the camera's frames go to the liveness
 * stand-in as the session's video, and the app hears the pass; the screen then closes.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureActivityTest {

    private val server = LivenessServer()

    @After
    fun close() = server.close()

    @Test
    fun captureStreamsCameraFramesAndReportsPass() {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val heard = LinkedBlockingQueue<String>()
        val launcher = JalleLorCallbackLauncher()
        launcher.listener = object : JalleLorCallbackLauncher.Listener {
            override fun onConnecting() {}
            override fun onConnected() { heard.put("connected") }
            override fun onProcessing(progress: Double, message: String?) {}
            override fun onSuccess(success: JalleLor.SuccessResult) { heard.put("success ${success.frame != null}") }
            override fun onFailure(failureResult: JalleLor.FailureResult) { heard.put("failure ${failureResult.reason}") }
            override fun onCanceled(ic: JalleLor.Canceler) { heard.put("canceled $ic") }
            override fun onError(exception: JalleLorException) { heard.put("error $exception") }
        }
        val token = server.issueToken()
        launcher.launch(app, server.baseUrl(), token)

        val controller = Robolectric.buildActivity(CaptureActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        // The listener is called on the main looper: idle it until a final state arrives.
        val states = mutableListOf<String>()
        for (i in 0 until 300) {
            if (states.any { it != "connected" }) break
            shadowOf(Looper.getMainLooper()).idle()
            heard.poll(100, TimeUnit.MILLISECONDS)?.let { states += it }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("connected", "success true"), states)
        assertTrue(server.resultFor(token).passed!!)
        assertTrue(controller.get().isFinishing)
    }
}
