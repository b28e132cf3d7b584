package com.jallelor.sdk.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

/**
 * A WebSocket client.
 *
 * @constructor Creates a WebSocket client.
 * @param client The [okhttp3.OkHttpClient] to create the WebSocket.
 * @param request The [Request] describing the WebSocket.
 */
class WebSocketClient(private val client: OkHttpClient, private val request: Request) {
    /**
     * Set only by connect; calling send or close before connect throws.
     */
    private lateinit var webSocket: WebSocket

    fun connect(listener: WebSocketListener) {
        webSocket = client.newWebSocket(request, listener)
    }

    fun send(bytes: ByteArray) = sendBytes(bytes)
    fun close(reason: String?) = closeSocket(reason)

    private fun closeSocket(reason: String?) {
        // Close code 1000 is the WebSocket normal closure status.
        webSocket.close(1000, reason)
        // Shutting down the dispatcher's executor stops the client's worker threads, so this
        // client cannot open another socket afterwards.
        client.dispatcher.executorService.shutdown()
    }

    private fun sendBytes(bytes: ByteArray) {
        webSocket.send(bytes.toByteString())
    }

    private fun sendText(text: String?) {
        webSocket.send(text.orEmpty())
    }

    companion object {
        // Called by number: the case is a + b (0 connect, 1 send text, 2 send bytes).
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val client = args[0] as WebSocketClient
            when (a + b) {
                0 -> client.connect(args[1] as WebSocketListener)
                1 -> client.sendText(args[1] as String?)
                2 -> client.sendBytes(args[1] as ByteArray)
            }
            return null
        }
    }
}
