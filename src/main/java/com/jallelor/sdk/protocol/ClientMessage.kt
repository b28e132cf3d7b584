/*
 * A closed set of outgoing socket messages, each holding the values one send needs. Because the
 * class is sealed, a when over it can cover every case without an else.
 */
package com.jallelor.sdk.protocol

import android.graphics.RectF
import com.jallelor.sdk.analytics.AnalyticsEvent
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.state.StateMachine
import com.jallelor.sdk.video.CaptureImage
import org.json.JSONObject

/**
 * Messages the SDK sends on the liveness socket.
 */
sealed class ClientMessage {
    class ClientStart(val sessionInfo: ClientStartPacket, val json: JSONObject) : ClientMessage()
    /**
     * Carries a server sequence number together with a timestamp.
     */
    class Ack(val timestamp: Long, val sequence: Int) : ClientMessage()
    /**
     * The reason may be null.
     */
    class Cancel(val reason: String?) : ClientMessage()
    class StateUpdate(val state: StateMachine.State) : ClientMessage()
    class Log(val entry: LogEntry) : ClientMessage()
    class Analytics(val event: AnalyticsEvent) : ClientMessage()
    class Json(val json: JSONObject) : ClientMessage()
    /**
     * One video chunk: the token, frame index, lens and orientation, face points and boxes, and
     * the encoded bytes. The timestamp, the extra and the boxes may be null.
     */
    class Video(
        val token: String,
        val frameIndex: Int,
        val lens: LensFacing,
        val orientation: Int,
        val images: CaptureImage,
        val chunk: Int,
        val skipUpload: Boolean,
        val facePoints: List<FacePoint>?,
        val render: Config,
        val faceRect: RectF?,
        val cropRect: RectF?,
        val timestamp: Long?,
        val extra: String?,
        val data: ByteArray
    ) : ClientMessage()
}
