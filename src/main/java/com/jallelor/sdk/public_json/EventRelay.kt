/*
 * Relays WebSocketApi callbacks to the owning SocketSession: binary frames go to handleBytes, the
 * closing message goes to handleText, and open, close and failure events go to the session
 * listener. It keeps no state beyond the owner reference.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.websocket2.WebSocketApi

class EventRelay internal constructor(private val owner: SocketSession): WebSocketApi.Callback {

  override fun onMessage(bytes: ByteArray) {
    sendBytes(bytes)
  }

  private fun sendBytes(bytes: ByteArray) {
    owner.handleBytes(bytes)
  }

  override fun onClosed() {
    // The message channel is stopped before listeners hear of the disconnect.
    owner.messageChannel.stop()
    owner.sessionListener.onDisconnected()
  }

  override fun onOpen() {
    notifyConnected()
  }

  override fun onClosing(message: String) {
    sendText(message)
  }

  // Every status reported here is passed on as a network failure.
  override fun onFailure(status: String) {
    notifyError(status)
  }

  private fun notifyConnected() {
    owner.sessionListener.onConnected()
  }

  private fun notifyError(text: String) {
    val exception = NetworkException(owner.appContext, text)
    exception.printStackTrace()
    owner.sessionListener.onError(exception)
  }

  private fun sendText(text: String) {
    owner.handleText(text)
  }

}
