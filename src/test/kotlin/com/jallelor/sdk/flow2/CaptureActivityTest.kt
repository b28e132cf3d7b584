package com.jallelor.sdk.flow2

import android.Manifest
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.TextView
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.LivenessEncoder
import com.jallelor.sdk.R
import com.jallelor.sdk.cameray.CameraSessionBuilder
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.floating.SensorEventForwarder
import ixrerex.jallelor.JalleLorCallbackState
import ixrerex.jallelor.JalleLorScanPart
import livenessserver.LivenessServer
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/**
 * The liveness capture's endings other than a pass (the pass runs in the ID check's test, com.ixrerex.IxrerexActivityTest):
 * the ID check's face part launches the capture screen on the camera stand-in against the liveness
 * stand-in; the stand-in's upload progress reaches the app as ON_PROCESSING; a user the stand-in
 * fails ends in ON_FAILURE, back during capture in ON_CANCELED (USER).
 */
@RunWith(RobolectricTestRunner::class)
class CaptureActivityTest {

    private val server = LivenessServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val progress = mutableListOf<Double>()
    private var watcher: JalleLorCallbackLauncher.Listener? = null

    @After
    fun close() {
        server.close()
        CameraSessionBuilder.faceScale = 1f
    }

    /** Starts the face part as the ID check does, then runs the looper until after state. */
    private fun capture(token: String, until: JalleLorCallbackState, granted: Boolean = true, then: (CaptureActivity) -> Unit = {}): Pair<JalleLorScanPart, CaptureActivity> {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        LivenessEncoder.register()
        val ended = mutableListOf<JalleLorCallbackState>()
        val part = JalleLorScanPart(server.baseUrl(), token) { ended += it }
        part.start(app)
        watcher = object : JalleLorCallbackLauncher.Listener by part {
            override fun onProcessing(progress: Double, message: String?) { this@CaptureActivityTest.progress += progress }
        }.also { part.relay.listener = WeakReference(it) }
        val activity = StartHost.startedAlone {
            Robolectric.buildActivity(CaptureActivity::class.java, shadowOf(app).nextStartedActivity).setup().apply {
                // A first run asks for the camera: the system's prompt pauses the screen, the user allows.
                if (!granted) { pause(); StartHost.answerPermissions(get(), granted = true); resume() }
            }
        }.get()
        StartHost.settle({ "state ${part.relay.state}" }) { part.relay.state == until }
        then(activity)
        StartHost.settle({ "state ${part.relay.state}" }) { ended.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        return part to activity
    }

    @Test
    fun uploadShowsProgressThenUserTheServerFailsGetsFailure() {
        val token = server.issueToken()
        server.resultFor(token).refused = true
        val (part, activity) = capture(token, JalleLorCallbackState.ON_FAILURE)

        assertEquals(listOf(0.5, 0.75, 1.0), progress) // the upload (half of it) done when the video's ack comes, then the stand-in's 0.5 and 1.0
        // The 10 frames went to the H.264 encoder re-packed from NV21 (480x640, 12 bits a pixel), and
        // what it gave out (20 bytes a frame) is the video uploaded (only through the Streamer's
        // action collector, after its AND5 check).
        assertEquals(List(10) { 480 * 640 * 3 / 2 }, LivenessEncoder.inputs)
        assertEquals(10 * 20L, server.resultFor(token).videoBytes)
        val blur = activity.findViewById<BlurOverlayView>(R.id.jallelor__blur_overlay)
        StartHost.settle({ "blur ${blur.innerBlurProgress}" }) { blur.innerBlurProgress == 0f } // the screen's blur gone at 1.0
        assertEquals("liveness_failed", (part.relay.result as JalleLor.FailureResult).reason)
        assertEquals(false, server.resultFor(token).passed)
        assertTrue(activity.isFinishing)
        // The session's telemetry reached the server at the connection (with the camera's API and
        // sizes, from the camera owner), the recording and the sent video (timed from the recording).
        val analytics = server.resultFor(token).analytics
        StartHost.settle({ "telemetry $analytics" }) { analytics.size == 3 }
        assertEquals(listOf("connected", "streaming", "streamed"), analytics.map { it.getString("event_type") })
        assertEquals("CAMERA2", analytics[0].getString("camera_sdk"))
        assertEquals("480x640", analytics[0].getJSONArray("camera_supported_res").getString(0))
        assertTrue(analytics[2].getLong("face_align_to_stream_time") >= 0)
    }

    @Test
    fun faceTooFarShowsMoveCloserThenInTheOvalTheCaptureRuns() {
        val token = server.issueToken()
        CameraSessionBuilder.faceScale = 0.4f // the face a fifth of the frame wide
        val (part, activity) = capture(token, JalleLorCallbackState.ON_CONNECTED) {
            val prompt = it.findViewById<TextView>(R.id.jallelor__status_text)
            StartHost.settle({ "prompt ${prompt.text}" }) { prompt.text.toString() == it.getString(R.string.jallelor__prompt_move_closer) }
            CameraSessionBuilder.faceScale = 1f
        }

        assertEquals(JalleLorCallbackState.ON_SUCCESS, part.relay.state)
        val prompt = activity.findViewById<TextView>(R.id.jallelor__status_text)
        StartHost.settle({ "prompt ${prompt.text}" }) { prompt.text.toString() == activity.getString(R.string.jallelor__prompt_ready) }
    }

    @Test
    fun firstRunAllowsTheCameraThenTheCaptureRuns() {
        val (part, _) = capture(server.issueToken(), JalleLorCallbackState.ON_CONNECTED, granted = false)
        // The prompt's pause is no user's cancel.
        assertEquals(JalleLorCallbackState.ON_SUCCESS, part.relay.state)
    }

    @Test
    fun backDuringCaptureCancelsByUser() {
        val token = server.issueToken()
        server.resultFor(token).holdStart = true // connected, not yet recording, when back is pressed
        // The motion collection the stand-in's config turns on samples the device's linear
        // acceleration, and its data reaches the server (as a log line) before back is pressed.
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION).also { shadowOf(it).setName("la"); sensors.addSensor(it) }
        val logs = server.resultFor(token).logs
        // The reading goes out as soon as the collection's sampler listens (the light sensor's
        // listener is not it): the collection sends what it has 2 s after the server's config,
        // however long the screen's start keeps this thread (a JVM's first start, longer).
        val reading = thread(isDaemon = true) {
            while (sensors.listeners.toTypedArray().none { it is SensorEventForwarder }) Thread.sleep(1)
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(9.81f, 0f, 0f)).build())
        }
        val (part, activity) = capture(token, JalleLorCallbackState.ON_CONNECTED) {
            reading.join(15_000)
            StartHost.settle({ "logs $logs" }) { logs.isNotEmpty() }
            it.onBackPressedDispatcher.onBackPressed()
        }
        assertTrue(logs[0].getString("message"), logs[0].getString("message").contains("linearAccelerationEvents=[SensorEvent2(type=10"))

        assertEquals(JalleLorCallbackState.ON_CANCELED, part.relay.state)
        assertEquals(JalleLor.Canceler.USER, part.relay.result)
        StartHost.settle { server.resultFor(token).canceled != null }
        assertEquals("canceled_user", server.resultFor(token).canceled)
        assertTrue(activity.isFinishing)
    }
}
