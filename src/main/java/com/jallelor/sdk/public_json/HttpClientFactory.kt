/*
 * Builds a WebSocketClient from an OkHttp client and a request for the given URL, taking the read
 * timeout and any certificate pins from the Endpoint2 options. The header values are collapsed
 * into a pin set. A non-empty set pins the URL's host, and an empty set leaves a plain builder.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.floating.BlurOptions.Endpoint2
import com.jallelor.sdk.import_.CertificatePinHelper
import com.jallelor.sdk.import_.CertificatePinHelper.CertificatePin
import com.jallelor.sdk.public_.UrlParser
import com.jallelor.sdk.websocket.WebSocketClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object HttpClientFactory {
  /**
   * The read timeout is set after the pinning choice, so it applies to pinned and unpinned clients
   * alike.
   */
  fun createClient(url: String, timeoutSecs: Endpoint2): WebSocketClient {
    val okHttpClient = newClientBuilder(url, timeoutSecs)
        .readTimeout(timeoutSecs.socketTimeoutSecs.toLong(), TimeUnit.SECONDS)
        .build()
    return WebSocketClient(
        okHttpClient,
        buildRequest(url)
    )
  }

  private fun buildRequest(url: String): Request =
      Request.Builder()
          .url(url)
          .build();

  // Certificate pinning is only applied when the endpoint lists pins.
  private fun newClientBuilder(url: String, endpoint: Endpoint2): OkHttpClient.Builder = endpoint
      .toStringList()
      .toSet()
      .let {
        if (it.isNotEmpty()) {
          newPinnedClientBuilder(url, it)
        } else {
          OkHttpClient.Builder()
        }
      }

  private fun newPinnedClientBuilder(url: String, pins: Set<String>): OkHttpClient.Builder =
      OkHttpClient.Builder()
          .certificatePinner(
              CertificatePinHelper.buildCertificatePinner(
                  CertificatePin(
                      UrlParser.extractHost(url),
                      pins
                  )
              )
          )

  /**
   * Only each header's value is kept as a pin string.
   */
  private fun Endpoint2.toStringList(): List<String> = headers.map { it.value }
}
