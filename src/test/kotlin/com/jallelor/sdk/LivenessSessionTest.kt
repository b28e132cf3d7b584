/*
 * Runs the liveness SDK's socket session and raw WebSocket connection against a LivenessServer
 * created for each test. Recorder turns the session's callbacks into a queue that tests block on
 * by type. start connects, waits for connected and sends the start packet, and upload builds on it
 * with a freshly issued token, a small video and one face point, then reads progress until 1.0 and
 * returns the result. The tests cover a pass with the result ack, a fail without a face, a token
 * that was never issued, and a socket that the server drops.
 */
package com.jallelor.sdk

import android.app.Application
import android.graphics.RectF
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.floating.SensorEvent2
import com.jallelor.sdk.pipeline.IntListener
import com.jallelor.sdk.public_json.SocketSession
import com.jallelor.sdk.returns.SessionResult
import com.jallelor.sdk.video.CaptureImage
import com.jallelor.sdk.websocket2.WebSocketApi
import com.jallelor.sdk.websocket2.WebSocketConnection
import livenessserver.LivenessServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The liveness capture's network half through the SDK's socket session against the liveness stand-in: session
 * start for the token in the URL, video upload, progress, pass or fail, and the result ack.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessSessionTest {

    /**
     * One server per test instance, closed after each test.
     */
    private val server = LivenessServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun close() = server.close()

    /**
     * Only progress values, results, errors and the connected and recording markers are queued;
     * the other callbacks are ignored.
     */
    private class Recorder : SocketSession.Transitions {
        val events = LinkedBlockingQueue<Any>()
        override fun onProgress(progress: Double) { events.put(progress) }
        override fun onResult(result: SessionResult) { events.put(result) }
        override fun onDisconnected() {}
        override fun onRecording() { events.put("recording") }
        override fun onFinished() {}
        override fun onEvent(event: SessionEvent) {}
        override fun onConnected() { events.put("connected") }
        override fun onConnecting() {}
        override fun onError(error: JalleLorException) { events.put(error) }

        // Takes events in arrival order and throws away any that are not T, so waiting for a
        // result skips leftover progress; a discarded event is lost to later waits, and a poll
        // empty for 10 seconds fails the test.
        inline fun <reified T> await(): T {
            while (true) {
                val e = events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("timed out waiting for ${T::class.simpleName}")
                if (e is T) return e
            }
        }
    }

    /**
     * Waits for connected before sending the start packet; callers then wait for what the server
     * answers, recording or an error.
     */
    private fun start(token: String, recorder: Recorder): SocketSession {
        val session = SocketSession(app, server.baseUrl(), token, BlurOptions.ProofMode(timeoutSeconds = 5),
            object : IntListener { override fun setIndex(index: Int) {} }, recorder)
        session.connect()
        assertEquals("connected", recorder.await<String>())
        session.startSession(object : ClientStartPacket {
            override fun getToken() = token
            override fun getOptions() = arrayOf<String?>("filter=shaded")
        })
        return session
    }

    /**
     * Each call issues its own token, so the passing and failing uploads run as separate sessions.
     */
    private fun upload(faceRect: RectF?): Pair<String, SessionResult> {
        val token = server.issueToken()
        val recorder = Recorder()
        val session = start(token, recorder)
        assertEquals("recording", recorder.await<String>())
        session.updateLens(LensFacing.FRONT, 0)
        // 2048 bytes of video with one face point; faceRect is the tracked face, and null stands
        // for no face found.
        session.uploadVideo(ByteArray(2048) { it.toByte() }, System.currentTimeMillis(), listOf(FacePoint(1, 0L, 20L,
            mapOf(1 to SensorEvent2(1, "accelerometer", floatArrayOf(0f, 0f, 1f))), mapOf(1 to 3))),
            faceRect, RectF(0f, 0f, 480f, 640f), null, CaptureImage.H264, Config(JSONObject()), false)
        // Progress climbs to 1.0 (upload share, then the server's) before the result arrives.
        var progress = 0.0
        // Each await skips events that are not progress, so the loop ends at the first progress of
        // 1.0 or more.
        while (progress < 1.0) progress = recorder.await<Double>()
        // The result comes after that last progress value.
        return token to recorder.await<SessionResult>()
    }

    @Test
    fun videoWithTrackedFacePassesAndWithoutFaceFails() {
        val (token, passed) = upload(RectF(120f, 160f, 360f, 480f))
        assertTrue(passed.isSuccess)
        assertEquals(token, passed.token)
        // The SDK acknowledges the result it received.
        val deadline = System.currentTimeMillis() + 5000
        // The ack reaches the server after the client has the result, so the test polls the
        // server's record for up to 5 seconds.
        while (!server.resultFor(token).resultAcked && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(server.resultFor(token).resultAcked)

        val (_, failed) = upload(null)
        assertFalse(failed.isSuccess)
        assertEquals("face_not_found", failed.reason)
    }

    @Test
    fun tokenTheServerNeverIssuedEndsInServerError() {
        val recorder = Recorder()
        // The start is answered with an error, which reaches the recorder as a ServerException
        // with reason error_invalid_token.
        start("not-issued", recorder)
        val error = recorder.await<JalleLorException>()
        assertTrue(error is ServerException)
        assertEquals("error_invalid_token", error.reason)
    }

    @Test
    fun textSentOnAnOpenSocketLeavesItOpenAndADroppedSocketIsClosed() {
        val opened = CountDownLatch(1)
        val failed = CountDownLatch(1)
        // A bare connection outside SocketSession, with a freshly issued token as the path.
        val socket = WebSocketConnection(server.baseUrl() + "/" + server.issueToken(), BlurOptions.Endpoint2())
        socket.setListener(object : WebSocketApi.Callback {
            override fun onOpen() = opened.countDown()
            override fun onMessage(bytes: ByteArray) {}
            override fun onClosing(reason: String) {}
            override fun onClosed() {}
            override fun onFailure(reason: String) = failed.countDown()
        })
        assertTrue(opened.await(10, TimeUnit.SECONDS))
        // A text frame does not make the server drop the connection.
        socket.sendText("hello")
        assertTrue(socket.isConnected())
        assertTrue(socket.isOpen)
        // A frame that is no envelope: the stand-in drops the connection, and the socket fails.
        socket.sendBytes(byteArrayOf(0x0f))
        assertTrue(failed.await(10, TimeUnit.SECONDS))
        assertFalse(socket.isConnected())
        assertFalse(socket.isOpen)
        socket.close(null)
    }
}
