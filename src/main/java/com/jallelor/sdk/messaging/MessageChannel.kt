package com.jallelor.sdk.messaging

import com.jallelor.sdk.codes.CodeFormatter
import com.jallelor.sdk.encoding.Encoder
import com.jallelor.sdk.pipeline.IntListener
import com.jallelor.sdk.options.Options.ProofMode
import com.jallelor.sdk.returns.Result2
import com.jallelor.sdk.returns.ServerMessage
import com.jallelor.sdk.default_.Accumulator
import com.jallelor.sdk.default_.MessageDispatcher
import com.jallelor.sdk.default_.TimeoutScheduler
import com.jallelor.sdk.websocket2.WebSocketApi

/**
 * Correlates numbered requests with their responses and runs one shared timeout that reports the
 * most recent formatted request of those awaiting a reply.
 */
class MessageChannel(
    proofMode: ProofMode,
    private val errorHandler: (String?) -> Unit,
    private val encoder: Encoder,
    private val codec: CodeFormatter,
    private val sender: MessageDispatcher
) {

    private var lastError: String? = null

    private val byteCounter = Accumulator()
    private val settings = UrlParser()

    private val pendingCallbacks = HashMap<Int, (ServerMessage.ApiRequest) -> Unit>()

    /**
     * The proof mode gives seconds; the scheduler takes milliseconds, so 10 seconds becomes 10000.
     */
    private val timer = TimeoutScheduler(proofMode.timeoutSeconds * 1000)

    init {
        sender.handlers[ServerMessage.ApiRequest::class] = { response: ServerMessage ->
            handleResponse(response as ServerMessage.ApiRequest)
        }
    }

    private val retryLimit: Int = 5

    private fun handleResponse(response: ServerMessage.ApiRequest) {
        val callback = pendingCallbacks[response.id]
        pendingCallbacks.remove(response.id)
        // The response timeout only runs while requests are still pending
        if (pendingCallbacks.isEmpty()) {
            close()
        } else {
            start()
        }
        // The callback runs after the timer is updated, so a callback that sends another request
        // reschedules it afterwards; an unknown or repeated id finds no callback and is ignored.
        callback?.invoke(response)
    }

    fun checkCounter() {
        settings.counter
    }

    fun encodePayload(bytes: ByteArray, flag: Boolean, s: String): ByteArray {
        return byteCounter.process(bytes, flag, s)
    }

    fun checkStatus() {
        settings.status
    }

    fun getRetryLimit(): Int {
        return retryLimit
    }

    fun getRatio(): Double {
        return settings.ratio
    }

    private fun registerCallback(id: Int, function: (ServerMessage.ApiRequest) -> Unit) {
        pendingCallbacks[id] = function
        start()
    }

    fun computeHalfRate(): Double {
        // With 20 requests of 40 allowed this gives 20 / 40 * 0.5 = 0.25; a zero maximum yields
        // infinity or NaN rather than an exception.
        return settings.requestCount.toDouble() / settings.maxRequests * 0.5
    }

    fun getByteCount(): Long {
        return byteCounter.count
    }

    fun sendMessage(
        new1: Result2,
        new2: WebSocketApi,
        case1: IntListener?,
        function: ((ServerMessage.ApiRequest) -> Unit)?,
        function1: (Exception) -> Unit
    ) {
        // Ids come from an atomic counter, so concurrent sends never share an id.
        val id = settings.messageId.incrementAndGet()
        if (function != null) {
            // The callback is registered before sending so that a fast response still finds it.
            registerCallback(id, function)
            recordError(codec.format(new1))
        }
        try {
            encoder.encode(new1, id).let { bytes ->
                new2.send(bytes)
                case1?.let { it.onBytesSent(bytes.size) }
            }
        } catch (ex: Exception) {
            function1(ex)
        }
    }

    fun setRetryCount(n: Int) {
        settings.retryCount = n
    }

    /**
     * Takes the ratio as a percentage.
     */
    fun setRatio(i: Int) {
        // For example 75 becomes 0.75.
        settings.ratio = i / 100.0
    }

    fun sendBytes(bytes: ByteArray, function: (Exception) -> Unit) {
        try {
            sender.send(encoder.encodeBytes(bytes))
        } catch (ex: Exception) {
            function(ex)
        }
    }

    fun getRetryCount(): Int {
        return settings.retryCount
    }

    fun close() {
        timer.close()
    }

    fun start() {
        timer.schedule {
            errorHandler(lastError)
        }
    }

    private fun recordError(s: String) {
        lastError = s
    }

    fun setByteCount(l: Long) {
        // Adds to the running total rather than replacing it.
        byteCounter.count = byteCounter.count + l
    }
}
