/*
 * Sends raw bytes over a socket; Callback hears of open, each message, closing with a reason,
 * close and failure.
 */
package com.jallelor.sdk.websocket2

interface WebSocketApi {
    fun sendBytes(bytes: ByteArray)

    interface Callback {
        fun onOpen()
        fun onMessage(bytes: ByteArray)
        fun onClosing(reason: String)
        fun onClosed()
        fun onFailure(reason: String)
    }
}
