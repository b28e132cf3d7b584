/*
 * Wraps one SocketSession built for the claim, and each public method is a one-line forward to it.
 * The socket is created at construction with proof-mode blur options and the transitions it
 * reports to. The client adds only small conversions on the way: lux data becomes JSON, telemetry
 * JSON becomes an analytics event, and motion callbacks become log lines.
 */
package com.jallelor.sdk.network

import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.analysis.LuxData
import com.jallelor.sdk.analytics.AnalyticsEvent
import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.floating.StreamingOptions
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.permission.PermissionManager
import com.jallelor.sdk.pipeline.IntListener
import com.jallelor.sdk.public_json.ProtoJsonConverter.configToJson
import com.jallelor.sdk.public_json.SocketSession
import com.jallelor.sdk.returns.SessionResult
import com.jallelor.sdk.stream.StreamEvent
import com.jallelor.sdk.video.CaptureImage
import org.json.JSONObject

/**
 * The streamer's presenter: runs the liveness socket for the claim; the socket's transitions go
 * to the given transitions (the streamer's NativeCallbackDispatcher).
 */
internal class StreamingClient(
    context: Context,
    claim: String,
    apiKey: String,
    environment: StreamingOptions.Environment,
    permissions: PermissionManager,
    private val listener: Listener,
    transitions: SocketSession.Transitions,
) {

    interface Listener {
        fun onEvent(event: StreamEvent)
        fun onError(exception: JalleLorException)
    }

    /**
     * The index listener's setIndex does nothing, so index updates the socket reports are dropped
     * here.
     */
    private val socket = SocketSession(context, environment.url, claim, BlurOptions.ProofMode(),
        object : IntListener { override fun setIndex(index: Int) {} }, transitions)

    fun handleReady() {
        socket.connect()
    }

    fun sendRequest(packet: ClientStartPacket) {
        socket.startSession(packet)
    }

    /**
     * The lux data is converted with configToJson and then handled by the socket as a plain JSON
     * object.
     */
    fun sendBytes(luxData: LuxData) {
        socket.handleJsonObject(luxData.configToJson())
    }

    /**
     * A status reason goes out as a socket cancel, the same call that close makes for a non-null
     * reason.
     */
    fun sendStatus(reason: String) {
        socket.cancel(reason)
    }

    fun sendCameraSettings(lens: LensFacing, orientation: Int) {
        socket.updateLens(lens, orientation)
    }

    // A closed socket throws NetworkException here; it goes to the caller.
    fun sendVideo(
        video: ByteArray,
        timestamp: Long,
        points: List<FacePoint>?,
        faceBounds: RectF?,
        cropBounds: RectF?,
        extra: String,
        images: CaptureImage,
        config: Config,
        skipUpload: Boolean
    ) {
        socket.uploadVideo(video, timestamp, points, faceBounds, cropBounds, extra, images, config, skipUpload)
    }

    fun setQuality(level: Int) {
        socket.setQuality(level)
    }

    // The session's telemetry payloads (Message.SendTelemetry) go to the server as analytics.
    fun handleJson(json: JSONObject) {
        // The JSON is wrapped as an AnalyticsEvent without changes.
        socket.sendAnalytics(AnalyticsEvent(json))
    }

    fun sendCommand(motion: CollectorApi.Callback) {
        // The motion callback is not sent as data. Its toString goes into an INFO log line tagged
        // with this class's simple name.
        socket.sendLog(LogEntry(LogEntry.Level.INFO, TAG, "DeviceMotion $motion"))
    }

    // A null reason sends no cancel.
    fun close(reason: String?) {
        reason?.let { socket.cancel(it) }
    }

    fun sendLog(entry: LogEntry) {
        socket.sendLog(entry)
    }

    private companion object {
        /**
         * Simple class name, so the log lines from sendCommand carry StreamingClient as their tag.
         */
        val TAG = StreamingClient::class.java.simpleName
    }
}
