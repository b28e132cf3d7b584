package com.jallelor.sdk.websocket2

import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.public_json.HttpClientFactory
import com.jallelor.sdk.websocket.WebSocketClient

/**
 * Wraps a socket client built in init; the connected flag starts false, is set through
 * markConnected and cleared by close or markDisconnected.
 */
class WebSocketConnection(url: String, httpEndpoint: BlurOptions.Endpoint2) : WebSocketApi {
    private var listener: WebSocketApi.Callback? = null
    private val socket: WebSocketClient
    private var connected: Boolean = false

    // Hands the text to the socket client
    private fun doSendText(text: String?) {
        WebSocketClient.dispatch(arrayOf<Any?>(socket, text), 1872057690, -1872057689, System.identityHashCode(
            socket
        ))
    }

    /**
     * Like doSendText, sending bytes leaves the connected flag unchanged.
     */
    private fun doSendBytes(bytes: ByteArray) {
        WebSocketClient.dispatch(arrayOf<Any?>(socket, bytes), -2097369541, 2097369543, System.identityHashCode(
            socket
        ))
    }

    override fun sendBytes(bytes: ByteArray) {
        doSendBytes(bytes)
    }

    fun sendText(text: String?) {
        doSendText(text)
    }

    fun isConnected(): kotlin.Boolean {
        return connected
    }

    /** What the socket session hears: opened, a binary message, closed (with the reason). */
    interface Listener {
        fun onConnected()
        fun onMessage(bytes: ByteArray)
        fun onClosed(reason: String?)
    }

    val isOpen: Boolean get() = connected

    fun close(reason: String?) {
        connected = false
        socket.close(reason)
    }

    fun setListener(callback: WebSocketApi.Callback) {
        listener = callback
        // The callback is wrapped in a SocketListener bound to this connection so that onOpen can
        // flip the connected flag before the callback runs.
        WebSocketClient.dispatch(arrayOf<Any?>(socket, SocketListener(this, callback)), 1278782133, -1278782133, System.identityHashCode(
            socket
        ))
    }

    companion object {
        // Called by the socket listener once the connection has been opened
        fun markConnected(webSocketConnection: WebSocketConnection) {
            webSocketConnection.connected = true
        }

        // Called by the socket listener once the connection has been closed or has failed
        fun markDisconnected(webSocketConnection: WebSocketConnection) {
            webSocketConnection.connected = false
        }
    }

    init {
        socket = HttpClientFactory.createClient(url, httpEndpoint)
    }
}
