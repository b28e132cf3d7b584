/*
 * Relays OkHttp WebSocket events to a WebSocketApi.Callback and keeps the owning
 * WebSocketConnection's connected flag in step. Open sets the flag, and closed or failure clear
 * it, each before the callback runs, so callback code reads the updated state.
 */
package com.jallelor.sdk.websocket2

import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.ComponentRegistry
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener internal constructor(private val connection: WebSocketConnection, private val callback: WebSocketApi.Callback) :
    WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Set before callback.onOpen, so the callback already sees isConnected as true.
        WebSocketConnection.markConnected(connection)
        (ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as kotlin.String?)
        callback.onOpen()
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Only binary frames are forwarded; text frames go to the base listener, whose default
        // does nothing.
        callback.onMessage(bytes.toByteArray())
    }

    override fun onClosing(webSocket: WebSocket, code: kotlin.Int, reason: kotlin.String) {
        super.onClosing(webSocket, code, reason)
        // The close code is dropped, and the connected flag stays set until onClosed.
        callback.onClosing(reason)
    }

    override fun onClosed(webSocket: WebSocket, code: kotlin.Int, reason: kotlin.String) {
        super.onClosed(webSocket, code, reason)
        WebSocketConnection.markDisconnected(connection)
        (ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as kotlin.String?)
        callback.onClosed()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        var s: kotlin.String? = ""
        super.onFailure(webSocket, t, response)
        WebSocketConnection.markDisconnected(connection)
        (ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as kotlin.String?)
        ("Failure: " + t.localizedMessage)
        if (t.message != null) {
            s = t.message
        }
        IPLog.dispatch(arrayOf<Any?>((ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as kotlin.String?), "Error: $s"), -1813282620, 1813282620, System.currentTimeMillis().toInt())
        // s starts non-null and takes the message only when it is present, so the assertion cannot
        // throw.
        callback.onFailure(s!!)
    }
}
