/*
 * Runs one capture session over a WebSocket. It sends control messages and encoded video chunks to
 * a server and reports connection changes, progress, results and errors to a Transitions listener.
 * Every outgoing message goes through send, which first runs a security check and then hands the
 * message and the socket to the MessageChannel. Incoming bytes go through handleIncoming, where
 * the channel decodes them and its MessageDispatcher routes Result, EdgeAbort and Progress to
 * their handlers. The channel's progress counters, the lens state and the token held by
 * TokenHolder are shared by these paths, and uploadVideo needs updateLens to have set a lens
 * first.
 */
package com.jallelor.sdk.public_json

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.analytics.AnalyticsEvent
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.core.NativeBridge
import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.core.SecurityCheck
import com.jallelor.sdk.returns.SessionResult
import com.jallelor.sdk.encoding.Encoder
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.network.StreamingClient
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.protocol.ClientMessage
import com.jallelor.sdk.returns.ServerMessage
import com.jallelor.sdk.session.LensState
import com.jallelor.sdk.default_.MessageDispatcher
import com.jallelor.sdk.default_.TimeoutWatcher
import com.jallelor.sdk.default_.TokenHolder
import com.jallelor.sdk.default_.UtcClock
import com.jallelor.sdk.session.isError
import com.jallelor.sdk.pipeline.IntListener
import com.jallelor.sdk.websocket2.WebSocketConnection
import com.jallelor.sdk.state.StateMachine
import com.jallelor.sdk.messaging.MessageChannel
import com.jallelor.sdk.video.CaptureImage
import org.json.JSONObject
import java.lang.reflect.Method

class SocketSession(
    private val context: Context,
    url: String,
    token: String,
    proofMode: BlurOptions.ProofMode,
    private val settings: IntListener,
    private val listener: Transitions
) {
    /**
     * The session raises these callbacks from socket events, from the dispatcher's handlers and
     * from the error path of send, so they can run on whatever thread delivers those events.
     */
    interface Transitions {
        fun onProgress(progress: Double)
        fun onResult(result: SessionResult)
        fun onDisconnected()
        fun onRecording()
        fun onFinished()
        fun onEvent(event: SessionEvent)
        fun onConnected()
        fun onConnecting()
        fun onError(error: JalleLorException)
    }

    /**
     * This token is used in the socket URL, the result, the request JSON, the video encoding and
     * every video message.
     */
    private val urlProvider = TokenHolder(token, proofMode)
    /**
     * buildUrl reads urlProvider while the object is being initialized, so urlProvider must stay
     * declared above this line; properties initialize in order, and urlProvider would still be
     * null here otherwise.
     */
    private val socket = WebSocketConnection(buildUrl(url), proofMode)
    private val lensState = LensState()
    /**
     * The dispatcher keys each handler by message class, and each lambda casts to the class it is
     * registered under.
     */
    private val transport = MessageChannel(
        proofMode, TimeoutReference(), Encoder(),
        MessageDispatcher(
            hashMapOf(
                ServerMessage.Result::class to { message: ServerMessage -> handleResult(message as ServerMessage.Result) },
                ServerMessage.EdgeAbort::class to { message: ServerMessage -> handleEdgeAbort(message as ServerMessage.EdgeAbort) },
                ServerMessage.Progress::class to { message: ServerMessage -> handleProgress(message as ServerMessage.Progress) },
            )
        )
    )
    /**
     * When the watcher fires it disconnects without a reason.
     */
    private val keepAlive = TimeoutWatcher { disconnect() }

    // The names the socket's relay pieces (AckHandler, ErrorReporter) reach it by.
    internal val transportHandle: Transitions get() = listener
    internal val appContext: Context get() = context
    internal val messageChannel: MessageChannel get() = transport
    internal val sessionListener: Transitions get() = listener

    // Upload share of the progress plus the remaining share weighted by the server's progress.
    val progress: Double
        get() {
            // For example, an upload progress of 0.4 and a processing progress of 0.5 give 0.4 +
            // 0.6 × 0.5 = 0.7.
            val uploadProgress = transport.uploadProgress
            return uploadProgress + (1.0 - uploadProgress) * transport.processingProgress
        }

    private inner class TimeoutReference : MessageChannel.TimeoutListener {
        override fun onTimeout(reason: String?) {
            handleSocketTimeout(reason)
        }
    }

    /**
     * Turns socket events into session actions: binary frames are decoded by the channel, and a
     * close becomes a disconnect carrying the close reason.
     */
    private inner class SocketCallbacks : WebSocketConnection.Listener {
        override fun onConnected() {
            listener.onConnected()
        }

        override fun onMessage(bytes: ByteArray) {
            handleIncoming(bytes)
        }

        override fun onClosed(reason: String?) {
            disconnect(reason)
        }
    }

    private fun buildUrl(base: String): String = base + '/' + urlProvider.token

    private fun reportServerError(message: String) {
        listener.onError(ServerException(context, message))
    }

    /**
     * The channel is stopped before the result is checked. An error result is reported as a
     * ServerException and is not acknowledged. Otherwise the session acknowledges with the current
     * UTC time and the server's sequence, delivers the result, and then starts the keep-alive,
     * whose expiry closes the socket.
     */
    private fun handleResult(message: ServerMessage.Result) {
        transport.stop()
        if (message.isError()) {
            reportServerError(message.reason)
            return
        }
        val result = SessionResult(message.isSuccess, message.reason, urlProvider.token)
        val timestamp = UtcClock.utcTimeMillis()
        send(ClientMessage.Ack(timestamp, message.sequence))
        listener.onResult(result)
        startKeepAlive()
    }

    /**
     * An edge abort stops the channel and reports its reason, but it sends no acknowledgement and
     * leaves the socket open.
     */
    private fun handleEdgeAbort(message: ServerMessage.EdgeAbort) {
        transport.stop()
        reportServerError(message.reason)
    }

    /**
     * The listener receives the combined value from progress, not the raw server value.
     */
    private fun handleProgress(message: ServerMessage.Progress) {
        transport.touch()
        transport.setProgress(message.progress)
        listener.onProgress(progress)
    }

    // What EventRelay hands on: a binary message, and the reason the server closes with.
    internal fun handleBytes(bytes: ByteArray) = handleIncoming(bytes)

    /**
     * The text is used as the close reason.
     */
    internal fun handleText(text: String) = disconnect(text)

    private fun handleIncoming(bytes: ByteArray) {
        transport.receive(bytes) { event: SessionEvent -> listener.onEvent(event) }
    }

    /**
     * The error is reported even when disconnect returns early because the socket is already
     * closed.
     */
    private fun handleSocketTimeout(cause: String?) {
        disconnect(cause)
        IPLog.w(TAG, "Socket timeout")
        listener.onError(NetworkException(context, "Socket timeout"))
    }

    private fun openSocket() {
        socket.setListener(EventRelay(this))
        listener.onConnecting()
    }

    /**
     * The method returns at once when the socket is not open, so onDisconnected is not raised for
     * a closed socket. Otherwise the keep-alive and the channel are stopped before the listener is
     * told and the socket is closed.
     */
    private fun disconnect(reason: String? = null) {
        if (!socket.isOpen) return
        keepAlive.cancel()
        transport.stop()
        listener.onDisconnected()
        socket.close(reason)
    }

    /**
     * Errors raised by the channel while sending reach the listener through onError and are not
     * thrown to the caller.
     */
    private fun send(message: ClientMessage, callback: ((ServerMessage.ApiRequest) -> Unit)? = null) {
        runSecurityCheck(SecurityCheck.AND8)
        transport.send(message, socket, settings, callback) { error: JalleLorException -> listener.onError(error) }
    }

    // Resolves the guarded check method once, caches it and invokes it with the given check.
    private fun runSecurityCheck(check: SecurityCheck) {
        // Any Throwable is rethrown as its cause when it has one, so a failure inside the invoked
        // method reaches the caller as its own exception rather than wrapped by reflection.
        try {
            val cache = ReflectionCache.methodCache
            var method = cache[CHECK_METHOD_KEY]
            // The first call loads the class, looks up its static method and stores it under
            // CHECK_METHOD_KEY; later calls reuse the cached Method.
            if (method == null) {
                method = (ReflectionCache.loadClass(30, 55993.toChar(), 160) as Class<*>)
                    .getMethod("do", SecurityCheck::class.java)
                cache[CHECK_METHOD_KEY] = method
            }
            (method as Method).invoke(null, check)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    @Throws(UnexpectedErrorException::class)
    private fun encodeVideo(video: ByteArray, skipUpload: Boolean): ByteArray {
        try {
            return transport.encode(video, skipUpload, urlProvider.token)
        } catch (e: EncoderException) {
            e.printStackTrace()
            throw UnexpectedErrorException(context, e)
        }
    }

    fun connect() {
        openSocket()
    }

    /**
     * The method returns silently while the socket is closed. The native bridge is prepared with
     * the packet's token, whereas the request JSON uses the holder's token; onRecording fires only
     * when the send callback receives the server's ApiRequest.
     */
    fun startSession(sessionInfo: ClientStartPacket) {
        if (!socket.isOpen) return
        NativeBridge.prepare(context.filesDir, sessionInfo.token)
        runSecurityCheck(SecurityCheck.AND7)
        val json = ProtoJsonConverter.buildRequestParamsJson(context, urlProvider.token, sessionInfo)
        send(ClientMessage.ClientStart(sessionInfo, json)) { listener.onRecording() }
    }

    /**
     * Both guards are needed: one keeps a second watcher from starting, and the other keeps a
     * watcher from starting on a closed socket.
     */
    fun startKeepAlive() {
        if (keepAlive.isRunning()) return
        if (!socket.isOpen) return
        keepAlive.start()
    }

    fun setQuality(level: Int) {
        transport.setPriority(level)
    }

    fun cancel(reason: String?) {
        if (!socket.isOpen) return
        // An empty callback is passed here, unlike sendLog and sendAnalytics, which pass none.
        send(ClientMessage.Cancel(reason)) {}
    }

    fun sendState(state: StateMachine.State) {
        if (!socket.isOpen) return
        send(ClientMessage.StateUpdate(state)) {}
    }

    fun updateLens(lens: LensFacing?, orientation: Int) {
        lensState.update(lens, orientation)
    }

    fun sendLog(entry: LogEntry) {
        if (!socket.isOpen) return
        send(ClientMessage.Log(entry))
    }

    fun sendAnalytics(event: AnalyticsEvent) {
        if (!socket.isOpen) return
        send(ClientMessage.Analytics(event))
    }

    /**
     * This is the only sender that is synchronized on the session instance.
     */
    @Synchronized
    fun handleJsonObject(sessionInfoJson: JSONObject) {
        if (!socket.isOpen) return
        send(ClientMessage.Json(sessionInfoJson))
    }

    @SuppressLint("DefaultLocale")
    fun uploadVideo(
        video: ByteArray,
        token: Long?,
        capturedFrame: List<FacePoint>?,
        showFrame: RectF?,
        buttons: RectF?,
        defaultData: String?,
        images: CaptureImage,
        render: Config,
        skipUpload: Boolean
    ) {
        // Unlike the other senders, uploadVideo throws when the socket is closed instead of
        // returning.
        if (!socket.isOpen) {
            throw NetworkException(
                context, "Cannot send video (socket not connected)"
            )
        }
        NativeBridge.verify(video)
        val sessionToken = urlProvider.token
        val frameIndex = transport.frameIndex
        // This throws a NullPointerException if updateLens has not set a lens.
        val lens = lensState.lens!!
        val orientation = lensState.orientation
        // Both indices are read before onChunkSent runs, so the message carries chunkIndex + 1;
        // for example, a chunkIndex of 2 is sent as 3.
        val chunkIndex = transport.chunkIndex
        val encoded = encodeVideo(video, skipUpload)
        val message = ClientMessage.Video(
            sessionToken, frameIndex, lens, orientation, images, chunkIndex + 1, skipUpload,
            capturedFrame, render, showFrame, buttons, token, defaultData, encoded
        )
        // The count uses the raw video size, not the size of the encoded bytes.
        transport.addBytesSent(video.size.toLong())
        runSecurityCheck(SecurityCheck.AND6)
        // Counted as sent before it goes: the server's answer (AckHandler reports the progress) can
        // come back before send returns.
        transport.onChunkSent()
        // AckHandler is told whether an upload actually happened (the opposite of skipUpload).
        send(message, AckHandler(this, !skipUpload))
    }

    companion object {
        private const val CHECK_METHOD_KEY = -660802462
        private val TAG = "\uD83D\uDD0C " + SocketSession::class.java.simpleName

        /**
         * Called by number by the socket's relay pieces: case 1 is the timeout (TimeoutReference),
         * case 27 gives the session's listener (ErrorLambda), case 29 its log tag (CloseLambda,
         * ContextLambda).
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            // The case is chosen by the sum a + b, so a = 10 and b = 19 select case 29 and return
            // TAG. Any sum other than 1, 27 or 29 throws.
            1 -> (args[0] as SocketSession).handleSocketTimeout(args[1] as String?)
            27 -> (args[0] as SocketSession).listener
            29 -> TAG
            else -> throw IllegalArgumentException("SocketSession has no case ${a + b}")
        }

        /**
         * Gives the relay pieces the private context of a session.
         */
        @JvmStatic
        fun getAppContext(session: SocketSession): Context = session.context

        /** The capture's video quality (a percentage, floating.VideoEmitter's values) for the client's socket. */
        @JvmStatic
        internal fun sendVideo(client: StreamingClient, quality: Int) = client.setQuality(quality)

        /** The request a client sends with nothing more given (floating.CollectTask): opening its socket, as EmptyMessage asks. */
        @JvmStatic
        internal fun sendRequest(client: StreamingClient) = client.handleReady()
    }
}
