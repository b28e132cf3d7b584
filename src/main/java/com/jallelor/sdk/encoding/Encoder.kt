/*
 * Converts ClientMessage objects into protobuf Envelope bytes for the socket, and server envelopes
 * back into messages. encode writes the caller's id and one type string per message kind, with the
 * payload as JSON text; video alone also carries raw bytes in the data field. decode uses the
 * envelope's type to choose a ServerMessage, and any type it does not know becomes a SessionEvent.
 * Outgoing and incoming messages share one envelope shape: id, type and json, plus status and data
 * when sending.
 */
package com.jallelor.sdk.encoding

import android.graphics.RectF
import com.google.protobuf.ByteString
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.network.model.proto.EnvelopeOuterClass.Envelope
import com.jallelor.sdk.network.model.proto.EnvelopeOuterClass.StatusCode
import com.jallelor.sdk.protocol.ClientMessage
import com.jallelor.sdk.returns.ServerMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns client messages into socket envelopes and envelopes from the server into messages.
 */
class Encoder {

    /**
     * id is copied into the envelope unchanged, and decode passes a response envelope's id on in
     * ApiRequest.
     */
    fun encode(message: ClientMessage, id: Int): ByteArray {
        val envelope = Envelope.newBuilder().setId(id)
        // Cancel is the only kind that sets a status (CLIENT_ABORT), and a null reason is sent as
        // JSON null rather than left out. For Video, putOpt drops faceRect, cropRect, timestamp
        // and extra when they are null, while null facePoints becomes an empty array.
        when (message) {
            is ClientMessage.ClientStart -> envelope.setType("client_start").setJson(message.json.toString())
            is ClientMessage.Ack -> envelope.setType("ack").setJson(
                JSONObject().put("sequence", message.sequence).put("received", message.timestamp).toString()
            )
            is ClientMessage.Cancel -> envelope.setType("cancel").setStatus(StatusCode.CLIENT_ABORT)
                .setJson(JSONObject().put("reason", message.reason ?: JSONObject.NULL).toString())
            is ClientMessage.StateUpdate -> envelope.setType("state").setJson(JSONObject().put("state", message.state.name).toString())
            is ClientMessage.Log -> envelope.setType("log").setJson(
                JSONObject().put("level", message.entry.level.name).put("tag", message.entry.tag)
                    .put("message", message.entry.message).toString()
            )
            is ClientMessage.Analytics -> envelope.setType("analytics").setJson(message.event.json.toString())
            is ClientMessage.Json -> envelope.setType("json").setJson(message.json.toString())
            is ClientMessage.Video -> envelope.setType("video").setData(ByteString.copyFrom(message.data)).setJson(
                JSONObject()
                    .put("token", message.token)
                    .put("frameIndex", message.frameIndex)
                    .put("lens", message.lens.name)
                    .put("orientation", message.orientation)
                    .put("images", message.images.mimeType)
                    .put("chunk", message.chunk)
                    .put("skipUpload", message.skipUpload)
                    .put("facePoints", JSONArray().apply { message.facePoints?.forEach { put(window(it)) } })
                    .put("render", message.render.json)
                    .putOpt("faceRect", message.faceRect?.let { rect(it) })
                    .putOpt("cropRect", message.cropRect?.let { rect(it) })
                    .putOpt("timestamp", message.timestamp)
                    .putOpt("extra", message.extra)
                    .toString()
            )
        }
        // Fields not set for a message kind keep their protobuf defaults in the bytes.
        return envelope.build().toByteArray()
    }

    /**
     * A server envelope as a ServerMessage, or as a SessionEvent for the types the channel does
     * not handle itself.
     */
    fun decode(bytes: ByteArray): Any {
        // Bytes that do not parse as an Envelope throw InvalidProtocolBufferException.
        val envelope = Envelope.parseFrom(bytes)
        // An empty json field becomes an empty object, so optString reasons read as an empty
        // string. The progress value, result's isSuccess and its sequence throw JSONException when
        // missing.
        val json = if (envelope.json.isEmpty()) JSONObject() else JSONObject(envelope.json)
        // The result is typed Any, so callers must check whether they got a ServerMessage or a
        // SessionEvent.
        return when (envelope.type) {
            "response" -> ServerMessage.ApiRequest(envelope.id, json)
            "progress" -> ServerMessage.Progress(json.getDouble("progress"))
            "result" -> ServerMessage.Result(json.getBoolean("isSuccess"), json.optString("reason"), json.getInt("sequence"))
            "edge_abort" -> ServerMessage.EdgeAbort(json.optString("reason"))
            else -> SessionEvent(envelope.type, json)
        }
    }

    // A sensor window: its number and times, each sensor type's latest reading and reading count.
    private fun window(w: FacePoint) = JSONObject().put("index", w.index).put("start", w.startTime).put("timestamp", w.timestamp)
        .put("events", JSONObject().apply { w.events.forEach { (type, e) -> put(type.toString(), JSONObject().put("name", e.name)
            .put("values", JSONArray().apply { e.values.forEach { put(it.toDouble()) } }).put("timestamp", e.timestamp)) } })
        .put("counts", JSONObject().apply { w.counts.forEach { (type, n) -> put(type.toString(), n) } })

    /**
     * Writes a rect as [left, top, width, height], so RectF(10, 20, 110, 70) becomes [10.0, 20.0,
     * 100.0, 50.0].
     */
    private fun rect(r: RectF) = JSONArray().put(r.left.toDouble()).put(r.top.toDouble())
        .put(r.width().toDouble()).put(r.height().toDouble())
}
