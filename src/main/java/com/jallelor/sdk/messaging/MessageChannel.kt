/*
 * Sends client messages over a socket, each with an increasing id, and keeps a reply callback for
 * each id. Decoded replies return through the dispatcher listener set up at construction and are
 * routed to the matching callback. A single scheduler timeout is restarted when a callback is
 * registered or some remain after a reply, and is cancelled once none are pending. If it fires,
 * the listener receives the class name of the last message sent with a callback. Sent and answered
 * video chunk counts give the upload share of progress, while processing progress is set from
 * outside.
 */
package com.jallelor.sdk.messaging

import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.encoding.Encoder
import com.jallelor.sdk.event.SessionEvent
import com.jallelor.sdk.floating.BlurOptions.ProofMode
import com.jallelor.sdk.pipeline.IntListener
import com.jallelor.sdk.protocol.ClientMessage
import com.jallelor.sdk.public_json.EncoderException
import com.jallelor.sdk.returns.ServerMessage
import com.jallelor.sdk.default_.MessageDispatcher
import com.jallelor.sdk.default_.TimeoutScheduler
import com.jallelor.sdk.websocket2.WebSocketApi
import java.util.concurrent.atomic.AtomicInteger

class MessageChannel(
    proofMode: ProofMode,
    private val errorHandler: TimeoutListener,
    private val encoder: Encoder,
    private val sender: MessageDispatcher
) {

    interface TimeoutListener {
        /**
         * Receives null if no message has yet been sent with a callback.
         */
        fun onTimeout(reason: String?)
    }

    private var lastError: String? = null

    /** The name of the last message sent that awaits an answer. */
    val lastErrorOf: String? get() = lastError

    /**
     * Ids start at 1 because incrementAndGet runs before the first use, and concurrent send calls
     * never share an id.
     */
    private val messageId = AtomicInteger()

    private var byteCount = 0L

    /** Video chunks sent, and those the server has answered. */
    private var uploadsSent = 0
    private var uploadsAnswered = 0

    private val pendingCallbacks = HashMap<Int, (ServerMessage.ApiRequest) -> Unit>()

    /**
     * The timeout is given in milliseconds, so 30 seconds becomes 30000.
     */
    private val timer = TimeoutScheduler(proofMode.timeoutSeconds * 1000)

    init {
        // Every ApiRequest passed to dispatchMessage, including those from receive, ends up in
        // handleResponse.
        sender.listeners[ServerMessage.ApiRequest::class] = { response ->
            handleResponse(response as ServerMessage.ApiRequest)
        }
    }

    /** The server's processing progress, 0 to 1. */
    var processingProgress: Double = 0.0
        private set

    /** Half of the bar is the upload: the share of sent chunks the server has taken. */
    val uploadProgress: Double
        /**
         * For example, 4 chunks sent and 2 answered gives 2 / 4 * 0.5 = 0.25. The zero check keeps
         * the result at 0 before any chunk is sent.
         */
        @Synchronized get() = if (uploadsSent == 0) 0.0 else uploadsAnswered.toDouble() / uploadsSent * 0.5

    var frameIndex: Int = 0
        private set

    var chunkIndex: Int = 0
        private set

    private var priority: Int = 100

    @Synchronized
    private fun handleResponse(response: ServerMessage.ApiRequest) {
        // A reply with an unknown or already handled id finds no callback, but it still restarts
        // or cancels the timer.
        val callback = pendingCallbacks[response.id]
        pendingCallbacks.remove(response.id)
        // The response timeout only runs while requests are still pending
        if (pendingCallbacks.isEmpty()) {
            close()
        } else {
            start()
        }
        // The callback runs after the timer state is settled, while this object's lock is still
        // held.
        callback?.invoke(response)
    }

    @Synchronized
    private fun registerCallback(id: Int, function: (ServerMessage.ApiRequest) -> Unit) {
        pendingCallbacks[id] = function
        start()
    }

    fun send(
        message: ClientMessage,
        socket: WebSocketApi,
        settings: IntListener?,
        function: ((ServerMessage.ApiRequest) -> Unit)?,
        function1: (JalleLorException) -> Unit
    ) {
        val id = messageId.incrementAndGet()
        if (function != null) {
            // Video callbacks are wrapped so the answered count rises before the caller's function
            // sees the reply.
            val counted: (ServerMessage.ApiRequest) -> Unit =
                if (message is ClientMessage.Video) { response -> onUploadAnswered(); function(response) } else function
            // The callback is registered before encoding and sending, so a reply that arrives
            // quickly still finds it.
            registerCallback(id, counted)
            recordError(message.javaClass.simpleName)
        }
        try {
            encoder.encode(message, id).let { bytes ->
                socket.sendBytes(bytes)
                settings?.setIndex(id)
            }
        } catch (ex: Exception) {
            // On failure the callback is removed so it never fires, and the timer is cancelled if
            // nothing else is waiting.
            if (function != null) synchronized(this) {
                pendingCallbacks.remove(id)
                if (pendingCallbacks.isEmpty()) close()
            }
            // Other exceptions are wrapped, so the error callback always receives a
            // JalleLorException.
            function1(ex as? JalleLorException ?: UnexpectedErrorException(null, ex))
        }
    }

    /**
     * Decodes one socket message: server messages go to their listeners, anything else to onEvent.
     */
    fun receive(bytes: ByteArray, onEvent: (SessionEvent) -> Unit) {
        // Decoded values that are neither a ServerMessage nor a SessionEvent are dropped.
        when (val message = encoder.decode(bytes)) {
            is ServerMessage -> sender.dispatchMessage(message)
            is SessionEvent -> onEvent(message)
        }
    }

    /**
     * The chunk as sent: a chunk marked skipUpload goes without its bytes.
     */
    fun encode(video: ByteArray, skipUpload: Boolean, token: String): ByteArray {
        // The token is only checked for emptiness and does not change the returned bytes.
        if (token.isEmpty()) throw EncoderException("No session token for video chunk")
        return if (skipUpload) ByteArray(0) else video
    }

    fun setProgress(progress: Double) {
        processingProgress = progress
    }

    /** Takes the capture quality as a percentage. */
    fun setPriority(level: Int) {
        priority = level
    }

    fun addBytesSent(l: Long) {
        byteCount += l
    }

    @Synchronized
    fun onChunkSent() {
        // All three counters rise together for each chunk, so after n chunks each equals n if it
        // started at zero.
        chunkIndex++
        frameIndex++
        uploadsSent++
    }

    @Synchronized
    private fun onUploadAnswered() {
        uploadsAnswered++
    }

    fun getByteCount(): Long = byteCount

    /** Any response or progress restarts the timeout. */
    fun touch() {
        start()
    }

    @Synchronized
    fun stop() {
        // Once the callbacks are cleared, later replies find nothing to call and only touch the
        // timer.
        pendingCallbacks.clear()
        close()
    }

    fun close() {
        timer.cancel()
    }

    fun start() {
        timer.schedule {
            errorHandler.onTimeout(lastError)
        }
    }

    private fun recordError(s: String) {
        lastError = s
    }
}
